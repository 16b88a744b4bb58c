/*
 * Static helpers for voice recording files kept under the app's external "audio" directory. A file
 * name starts with its start timestamp, followed by an underscore. getStartTime parses that
 * timestamp, getTimeGap gets the duration from MediaPlayer and caches it by absolute path, and
 * getTime joins them into a start and end pair. getFilewithlong, getFiles and getFilesWithStroke
 * use these spans to pick recordings by time or by pen strokes. The remaining methods format times
 * and dates, read and write whole files, and create empty files.
 */
package kr.dravevel.neonote2022.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import kr.dravevel.neonote2022.model.NNStroke;

public class FileCtrl {

    private static final String TAG = "NeoNote/fileCtrl";

    /**
     * Returns the audio folder inside the app's external files directory and creates it if it is
     * missing; the mkdirs result is not checked.
     */
    public static File getAudioFile(Context mContext) {
        File root = mContext.getExternalFilesDir(null);
        File Dir = new File(mContext.getExternalFilesDir(null), "audio");
        if (!Dir.exists()) {
            Dir.mkdirs();
            Log.d(TAG, TAG + Dir + " 생성");
        }
        return Dir;
    }

    /**
     * Example: 3725000 ms gives sec 3725, hour 1, min 62 % 60 = 2, sec 5, so the result is
     * "1:02:05". Minutes and seconds are zero-padded to two digits; hours are not.
     */
    public static String secToTimeFormat(long millisecond) {
        long sec = millisecond / 1000;
        long hour = sec / 3600;
        long min = sec / 60 % 60;
        sec = sec % 60;

        String strTime = "";
        if (sec < 10 && sec >= 0)
            strTime += ":0" + sec;
        else
            strTime += ":" + sec;

        if (min < 10 && min >= 0)
            strTime = ":0" + min + strTime;
        else
            strTime = ":" + min + strTime;

        strTime = hour + strTime;

        return strTime;
    }

    public static String longToDate(long timestamp) {
        // The "a hh" pattern gives a 12-hour clock with an AM/PM marker in the default locale's
        // language.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy. MM. dd a hh:mm");
        String dateString = formatter.format(new Date(timestamp));

        return dateString;
    }

    /**
     * Returns the first file whose span strictly contains t, so both ends are excluded. Example:
     * start 1000 and duration 500 match t=1200, but not t=1000 or t=1500.
     */
    public static File getFilewithlong(ArrayList<AudioFile> AudioFileArray, long t, Context context) {
        File resultFile;
        long[] timeStamp = new long[2];

        if (AudioFileArray.size() == 0) return null;

        for (AudioFile file : AudioFileArray) {
            timeStamp[0] = getStartTime(file.getFile());
            timeStamp[1] = getStartTime(file.getFile()) + getTimeGap(file.getFile(), context);

            if (t > timeStamp[0] && t < timeStamp[1]) {
                resultFile = file.getFile();
                return resultFile;
            }
        }

        return null;
    }

    /**
     * The cache lives for the whole process. A path that is recorded over again keeps its first
     * duration.
     */
    public static HashMap AudioFileDuration = new HashMap();
    public static int getTimeGap(File file, final Context context) {

        if (AudioFileDuration.containsKey(file.getAbsolutePath())) {
            return (int) AudioFileDuration.get(file.getAbsolutePath());
        } else {
            // If MediaPlayer.create returns null, getDuration throws NullPointerException, which
            // is caught. The result is then 0 and is not cached, so the next call retries.
            MediaPlayer player = MediaPlayer.create(context, Uri.parse(file.getAbsolutePath()));
            try{
                int timeGap = player.getDuration();

                AudioFileDuration.put(file.getAbsolutePath(), timeGap);

                player.reset();
                player.release();
                return timeGap;
            } catch (NullPointerException e) {
                return 0;
            }


        }
    }

    public static long getStartTime(File file) {
        // Only the text before the first underscore counts: "12345_a.pcm" gives 12345. A
        // non-numeric prefix gives -1.
        String start = file.getName().split("_")[0];
        long startLong = -1;
        try {
            startLong = Long.parseLong(start);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return startLong;
    }

    public static long[] getTime(File file, Context context) {
        long[] timeStamp = new long[2];
        timeStamp[0] = getStartTime(file);
        // The end is start plus duration; an unreadable file has duration 0, so its end equals its
        // start.
        timeStamp[1] = getStartTime(file) + getTimeGap(file, context);

        return timeStamp;
    }

    /**
     * mStroke must not be empty. The first stroke's start and the last stroke's end select
     * candidate files. A candidate is kept if any stroke starts strictly inside its span. The
     * result is null when the folder had to be created, and possibly empty otherwise.
     */
    public static ArrayList<File> getFilesWithStroke(File Dir, ArrayList<NNStroke> mStroke, Context context) {
        if(!Dir.exists()){
            Dir.mkdirs();
            Log.d(TAG, TAG + Dir + " 생성");
        }else{
            ArrayList<File> resultList = new ArrayList<>();
            File[] files = getFiles(Dir, mStroke.get(0).getTsDotStart(), mStroke.get(mStroke.size() - 1).getTsDotEnd());

            Log.d(TAG, "file size " + files.length);

            for(int i = 0; i < files.length; i++){
                long[] time = FileCtrl.getTime(files[i], context);

                for(int j = 0; j < mStroke.size(); j++) {
                    if (time[0] < mStroke.get(j).getTsDotStart() && time[1] > mStroke.get(j).getTsDotStart()) {
                        resultList.add(files[i]);
                        break;
                    }
                }
            }
            return resultList;
        }
        return null;
    }

    public static File[] getFiles(File Dir, long st, long et){
        // Only .pcm files are considered.
        File[] files = Dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".pcm");
            }
        });
        int fileNum = 0;

        // The first pass counts matches so the result array gets the exact size, and the second
        // pass fills it. Every .pcm name must begin with a numeric timestamp, or Long.parseLong
        // throws NumberFormatException to the caller. The timestamp bounds are exclusive.
        for(int i = 0; i < files.length; i++){
            long fileTS = Long.parseLong(files[i].getName().split("_")[0]);
            if(st < fileTS && et > fileTS){
                fileNum++;
            }
        }

        File[] resultFiles = new File[fileNum];
        int num = 0;

        for(int i = 0; i < files.length; i++){
            long fileTS = Long.parseLong(files[i].getName().split("_")[0]);
            if(st < fileTS && et > fileTS){
                resultFiles[num++] = files[i];
            }
        }

        return resultFiles;
    }

    public static boolean writeFile(File file, byte[] file_content) {


        // This only writes into a file that already exists, and replaces its contents. The result
        // is true whenever the checks pass: I/O errors are printed and not reported.
        if (file != null && file.exists() && file_content != null) {



            try {
                FileOutputStream fos = new FileOutputStream(file);
                try{
                    fos.write(file_content);
                    fos.flush();
                }catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try { fos.close(); } catch (IOException e) { e.printStackTrace(); }
                }


            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            return true;
        }
        return false;
    }

    public static boolean writeFile(File file, String fileData) {
        // The string is encoded with the platform default charset, which is UTF-8 on Android. The
        // same existence check and result rules as the byte version apply.
        byte file_content[] = fileData.getBytes();

        if (file != null && file.exists() && file_content != null) {
            try {
                FileOutputStream fos = new FileOutputStream(file);
                try{
                    fos.write(file_content);
                    fos.flush();
                }catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try { fos.close(); } catch (IOException e) { e.printStackTrace(); }
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            return true;
        }
        return false;
    }

    public static String readFile(File file) {



        if (file != null && file.exists()) {
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                try {
                    // The buffer is sized to the file length and filled by a single read, then
                    // decoded with the default charset. A missing file or any exception gives "".
                    byte[] readBytes = new byte[(int) file.length()];
                    fileInputStream.read(readBytes);
                    return new String(readBytes);
                } finally {
                    fileInputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return "";
    }



    public static File makeFile(File Dir, String filename) {
        File file = null;
        boolean result;



        // filename is used as given and is not joined with Dir, so it must be a full path. The
        // result is null when Dir is not a directory; otherwise a File is returned even if
        // creating it failed.
        if (Dir.isDirectory()) {
            file = new File(filename);
            if (!file.exists()) {
                Log.i(TAG, "!file.exists");
                result = false;

                try {
                    result = file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    Log.i(TAG, "파일생성 여부 = " + result);
                }

            } else {
                Log.i(TAG, "file.exists");
            }
        }


        return file;

    }

    private String getAbsolutePath(File file) {
        return "" + file.getAbsolutePath();
    }
}
