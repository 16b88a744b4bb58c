/*
 * Turns one notebook entry from the server's attribute JSON into public fields, leaving each field
 * at its default when its key is absent. After parsing, it compares the modification time of the
 * local nproj file for that note with the server's updated value to set isNeedUpdate. It also
 * builds the static notebookTypes map from the local notebook database the first time any instance
 * is created, and later instances reuse that map.
 */
package kr.dravevel.neonote2022.noteserver;

import android.content.Context;
import android.util.SparseLongArray;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.List;

import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.room.data.NoteBookWithPages;
import kr.dravevel.neonote2022.util.FileUtils;
import kr.dravevel.sdk.util.NLog;

public class DownloadNoteData
{
    public int owner_id;
    public int section_id;
    public int note_id;
    
    /**
     * Compared with the nproj file time divided by 1000, so this is read as seconds.
     */
    public long updated;
    public String title;
    public String app_version;
    public String di_url;
    public String di_file_type;
    /**
     * Stays 0 when the field is missing or its text is not a whole number.
     */
    public long   di_end_date;
    
    public String thumbnail_url;
    
    public String download_url;
    public int download_size;
    
    public String download_image_url;
    public int    download_image_size;
    
    public boolean isNeedUpdate = false;
    public boolean isNeedDownLoad = false;
    
    /**
     * Holds -1 until a state is assigned; NoteChecker's DOWNLOAD_STATE_ codes run from 0 to 5.
     */
    public int download_state = -1;  
    public int download_percent = 0;
    
    /**
     * Shared by all instances: maps a notebook type to the id of the first database notebook found
     * with that type.
     */
    public static SparseLongArray notebookTypes;
    
    /**
     * A null object leaves every field at its default and skips the file check and the map build.
     */
    public DownloadNoteData(JsonObject job, Context context)
    {
        if(job == null) return;
        
        NLog.d("NoteData = " + job.toString());
        
        if(job.has("owner_id"))
        {
            owner_id = job.get("owner_id").getAsInt();
        }
        
        if(job.has("section_id"))
        {
            section_id = job.get("section_id").getAsInt();
        }
        
        if(job.has("note_id"))
        {
            note_id = job.get("note_id").getAsInt();
        }
        
        if(job.has("updated"))
        {
            updated = job.get("updated").getAsLong();
        }
        
        if(job.has("title"))
        {
            title = job.get("title").getAsString();
        }
        
        if(job.has("app_version"))
        {
            app_version = job.get("app_version").getAsString();
        }
        
        // di_url 검사
        if(job.has("di_url"))
        {
            di_url = job.get("di_url").getAsString();
        }
        
        if(job.has("di_file_type"))
        {
            di_file_type = job.get("di_file_type").getAsString();
        }
        
        if(job.has("di_end_date"))
        {
            try{
                // Reading as a string and then parsing accepts the value whether the JSON holds it
                // as text or as a number.
                di_end_date = Long.parseLong(job.get("di_end_date").getAsString());
            }
            catch(NumberFormatException e)
            {
                di_end_date = 0;
            }
        }
        
        if(job.has("resource"))
        {
            JsonObject resource = job.getAsJsonObject("resource");
            if(resource.has("thumbnail"))
            {
                thumbnail_url = resource.get("thumbnail").getAsString();
            }
            
            if(resource.has("zipfile"))
            {
                download_url = resource.get("zipfile").getAsString();
            }
            
            if(resource.has("zipfile_size"))
            {
                download_size = resource.get("zipfile_size").getAsInt();
            }
            
            if(resource.has("zipimage"))
            {
                download_image_url = resource.get("zipimage").getAsString();
            }
            
            if(resource.has("zipimage_size"))
            {
                download_image_size = resource.get("zipimage_size").getAsInt();
            }
        }
        
        // The name comes from NoteChecker.getFileName; for example, note_id 5 gives
        // "note_0005.nproj", looked up in internal storage.
        File nproj = FileUtils.findFileInternalStorage(context, NoteChecker.getInstance(context).getFileName(NoteChecker.FILE_TYPE_NPROJ, note_id));
        if(nproj != null)
        {
            NLog.d("DownloadNoteData nproj.lastModified()=" + nproj.lastModified() + "updated=" + updated);
        }
        
        // nproj 파일의 수정시간을 기준으로 업데이트 필요 여부 결졍
        if((nproj != null) && ((nproj.lastModified() / 1000) < updated))
        {
            // Example: a file time of 1600000000500 ms becomes 1600000000 s, and an updated value
            // of 1600000100 is larger, so an update is flagged; a missing file never sets this.
            isNeedUpdate = true;
        }
        
        try{
            // Built only once; database changes after that are not reflected in the map.
            if(notebookTypes == null)
            {
                SparseLongArray types = new SparseLongArray();
                List<NoteBookWithPages> dbList = new NoteBooksRepository(context).getNotebookAll();
                for(NoteBookWithPages aModel: dbList)
                {
                    // The -1 default marks a type not yet seen, so only the first notebook per
                    // type is stored and later ones do not overwrite it.
                    if(types.get(aModel.noteBook.type, -1) == -1)
                    {
                        types.put(aModel.noteBook.type, aModel.noteBook.id);
                    }
                }
                // Assigned only after the loop finishes, so if the database read throws, the map
                // stays null and the next instance tries again.
                notebookTypes = types;
            }
            
            long id = notebookTypes.get(note_id,  -1);
            
        }
        catch(Exception e)
        {
            // Failures here are only logged, and the fields parsed above stay valid.
            e.printStackTrace();
        }
    }
}
