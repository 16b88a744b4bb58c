/*
 * Stores and updates pen records, one row per Bluetooth MAC address, and answers name and address
 * lookups about them. LiveData and Observable queries come straight from the DAO; every other call
 * submits its DAO work to the executor inherited from the base class and blocks on get(). Most
 * updaters share one upsert shape: find the row by address and change one or a few fields, or else
 * insert a new row. That new row takes its name and model name from CommonUtils.getConnectedBTName
 * and sets connected_time to now. The color-index and size updaters also put the value into
 * GlobalValue's per-address maps before writing the row. Methods that catch exceptions report
 * failure as -1, false or null instead of throwing.
 */
package kr.dravevel.neonote2022.repository;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import kr.dravevel.neonote2022.renderer.global.GlobalValue;
import kr.dravevel.neonote2022.room.NeoNoteRoomDatabase;
import kr.dravevel.neonote2022.room.dao.PensDao;
import kr.dravevel.neonote2022.room.entity.Pens;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.sdk.util.NLog;

public class PensRepository extends BaseRepository<Pens> {
    /**
     * Used only by CommonUtils.getPenColorByIndex in updatePenColorIndex.
     */
    private Context mContext;
    private PensDao mPensDao;

    public PensRepository(Context application) {
        mContext = application;
        mPensDao = NeoNoteRoomDatabase.getDatabase(application).pensDao();
        // mBaseDao is the same object as mPensDao.
        mBaseDao = mPensDao;
    }

    /**
     * Returned without the executor; the LiveData delivers the pen list to its observers.
     */
    public LiveData<List<Pens>> getPenListLiveData() {
        return mPensDao.getPenListLiveData();
    }

    /**
     * Handed straight from the DAO, without going through the executor.
     */
    public Observable<List<Pens>> getPenListObservable() {
        return mPensDao.getPenListObservable();
    }

    /**
     * Blocking: the query runs on a shared cached thread pool and get() waits for it. This keeps
     * the query off the calling thread, since Room by default rejects queries on the main thread.
     * Exceptions reach the caller.
     */
    public List<Pens> getPenList() throws ExecutionException, InterruptedException {
        Callable<List<Pens>> task = new Callable<List<Pens>>() {
            @Override
            public List<Pens> call() throws Exception {
                return mPensDao.getPenList();
            }
        };
        Future<List<Pens>> future = sExecutor.submit(task);

        return future.get();
    }

    /**
     * Blocking lookup by address; unlike the boolean helpers, this one lets exceptions reach the
     * caller.
     */
    public Pens getPenInfo(String macAddress) throws ExecutionException, InterruptedException {
        Callable<Pens> task = () -> mPensDao.getPenInfo(macAddress);
        Future<Pens> future = sExecutor.submit(task);

        return future.get();
    }

    public LiveData<Pens> getPenInfoLiveData(String macAddress) {
        return mPensDao.getPenInfoLiveData(macAddress);
    }

    /**
     * True when any pen already has this name. A failure is printed and reported as false, the
     * same as no match.
     */
    public boolean isSamePenName(String penName) {
        try {
            Future<Boolean> task = sExecutor.submit(() -> {
                Pens pens = mPensDao.getPenByName(penName);
                return pens != null;
            });
            return task.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Like the one-argument form, but ignores the pen at excludeAddress, so a pen keeping its own
     * current name does not count as a clash.
     */
    public boolean isSamePenName(String penName, String excludeAddress) {
        try {
            Future<Boolean> task = sExecutor.submit(() -> {
                Pens pens = mPensDao.getPenByNameNotMe(penName, excludeAddress);
                return pens != null;
            });
            return task.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Inserts a new pen and returns the DAO insert result. Returns -1 for a null pen, a null or
     * empty address, or a failed task. The passed object itself is changed: bt_id, model_name,
     * name and connected_time are all set on it.
     */
    public long addPen(Pens pen) {
        if (pen == null || pen.address == null || pen.address.length() == 0) {
            return -1;
        }
        // bt_id keeps the model name as received, before the "_d" suffix is removed below.
        pen.bt_id = pen.model_name;
        String model = pen.model_name;
        // The suffix check ignores case and drops the last two characters, so "Pen_D" becomes
        // "Pen". An empty or null model name is left as is.
        if (!TextUtils.isEmpty(model) && model.toLowerCase().endsWith("_d")) {
            pen.model_name = model.substring(0, model.length() - 2);
        }
        Future<Long> task = sExecutor.submit(() -> {
            // Make the pen name unique by appending a numeric suffix (1 to 999)
            String name = pen.model_name;
            // If "Pen" and "Pen_1" are both taken, the first free name, "Pen_2", is used. If every
            // name from "Pen_1" to "Pen_999" is taken, the loop ends without a change and the pen
            // is stored as "Pen".
            Pens existingName = mPensDao.getPenByName(name);
            if (existingName != null) {
                for (int i = 1; i < 1000; i++) {
                    String newName = name + "_" + i;
                    Pens existingNumberedName = mPensDao.getPenByName(newName);
                    if (existingNumberedName == null) {
                        name = newName;
                        break;
                    }
                }
            }
            pen.name = name;
            pen.connected_time = System.currentTimeMillis();
            return mPensDao.insert(pen);
        });
        try {
            return task.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Sets the name of the pen at macAddress, creating the row if it is missing. Returns 1, or -1
     * for an empty address or a failed task. The new name is not checked for duplicates here;
     * isSamePenName is a separate call.
     */
    public int updatePenName(String macAddress, String penName) {
        if (macAddress == null || macAddress.length() == 0) {
            return -1;
        }
        Future<Integer> task = sExecutor.submit(() -> {
            Pens pen = mPensDao.getPenByAdress(macAddress);
            if (pen != null) {
                pen.name = penName;
                mPensDao.update(pen);
            } else {
                // A new row takes its model name from the Bluetooth name of the device, but its
                // name from the caller.
                pen = new Pens();
                pen.address = macAddress;
                pen.name = penName;
                pen.model_name = CommonUtils.getConnectedBTName(macAddress);
                pen.connected_time = System.currentTimeMillis();
                mPensDao.insert(pen);
            }
            return 1;
        });
        try {
            return task.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Marks the pen as just connected by refreshing connected_time. An unknown address gets a new
     * row whose name and model name both come from the Bluetooth name.
     */
    public int updatePen(String macAddress) {
        if (macAddress == null || macAddress.length() == 0) {
            return -1;
        }
        Future<Integer> task = sExecutor.submit(() -> {
            Pens pen = mPensDao.getPenByAdress(macAddress);
            if (pen != null) {
                pen.connected_time = System.currentTimeMillis();
                mPensDao.update(pen);
            } else {
                pen = new Pens();
                pen.address = macAddress;
                pen.name = CommonUtils.getConnectedBTName(macAddress);
                pen.model_name = CommonUtils.getConnectedBTName(macAddress);
                pen.connected_time = System.currentTimeMillis();
                mPensDao.insert(pen);
            }
            return 1;
        });
        try {
            return task.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Stores the pen's protocol version with the same upsert as the other updaters; a new row also
     * gets the version.
     */
    public int updatePenProtocolVersion(String macAddress, int version) {
        if (macAddress == null || macAddress.length() == 0) {
            return -1;
        }
        Future<Integer> task = sExecutor.submit(() -> {
            Pens pen = mPensDao.getPenByAdress(macAddress);
            if (pen != null) {
                pen.protocol_version = version;
                mPensDao.update(pen);
            } else {
                pen = new Pens();
                pen.address = macAddress;
                pen.name = CommonUtils.getConnectedBTName(macAddress);
                pen.model_name = CommonUtils.getConnectedBTName(macAddress);
                pen.connected_time = System.currentTimeMillis();
                pen.protocol_version = version;
                mPensDao.insert(pen);
            }
            return 1;
        });
        try {
            return task.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Guards against a null or empty address before logging on the caller's thread and submitting
     * the task.
     */
    public int updatePenColorIndex(String macAddress, int index) {
        if (macAddress == null || macAddress.length() == 0) {
            return -1;
        }
        NLog.d("updatePenColorIndex macAddress:" + macAddress + ",colorIndex=" + index);
        Future<Integer> task = sExecutor.submit(() -> {
            // Cache the pen color globally
            int penColor = CommonUtils.getPenColorByIndex(mContext, index);
            GlobalValue.getInstance().penColorMap.put(macAddress, penColor);
            // Save to the database
            Pens pen = mPensDao.getPenByAdress(macAddress);
            if (pen != null) {
                pen.color_index = index;
                mPensDao.update(pen);
            } else {
                pen = new Pens();
                pen.address = macAddress;
                pen.name = CommonUtils.getConnectedBTName(macAddress);
                pen.model_name = CommonUtils.getConnectedBTName(macAddress);
                pen.connected_time = System.currentTimeMillis();
                pen.color_index = index;
                mPensDao.insert(pen);
            }
            return 1;
        });
        try {
            return task.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Same order as updatePenColorIndex: the size goes into the global thickness map first, then
     * into the row.
     */
    public int updatePenSize(String macAddress, int size) {
        if (macAddress == null || macAddress.length() == 0) {
            return -1;
        }
        Future<Integer> task = sExecutor.submit(() -> {
            // Cache the pen thickness globally
            GlobalValue.getInstance().penThicknessMap.put(macAddress, size);
            // Save to the database
            Pens pen = mPensDao.getPenByAdress(macAddress);
            if (pen != null) {
                pen.size = size;
                mPensDao.update(pen);
            } else {
                pen = new Pens();
                pen.address = macAddress;
                pen.name = CommonUtils.getConnectedBTName(macAddress);
                pen.model_name = CommonUtils.getConnectedBTName(macAddress);
                pen.connected_time = System.currentTimeMillis();
                pen.size = size;
                mPensDao.insert(pen);
            }
            return 1;
        });
        try {
            return task.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * colorHistory is stored exactly as given, including null.
     */
    public int updatePenColorHistory(String macAddress, String colorHistory) {
        if (macAddress == null || macAddress.length() == 0) {
            return -1;
        }
        Future<Integer> task = sExecutor.submit(() -> {
            Pens pen = mPensDao.getPenByAdress(macAddress);
            if (pen != null) {
                pen.color_history = colorHistory;
                mPensDao.update(pen);
            } else {
                pen = new Pens();
                pen.address = macAddress;
                pen.name = CommonUtils.getConnectedBTName(macAddress);
                pen.model_name = CommonUtils.getConnectedBTName(macAddress);
                pen.connected_time = System.currentTimeMillis();
                pen.color_history = colorHistory;
                mPensDao.insert(pen);
            }
            return 1;
        });
        try {
            return task.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The password is written into the pen row as given, with the same create-if-missing path as
     * the other updaters.
     */
    public int updatePenPassword(String macAddress, String password) {
        if (macAddress == null || macAddress.length() == 0) {
            return -1;
        }
        Future<Integer> task = sExecutor.submit(() -> {
            Pens pen = mPensDao.getPenByAdress(macAddress);
            if (pen != null) {
                pen.password = password;
                mPensDao.update(pen);
            } else {
                pen = new Pens();
                pen.address = macAddress;
                pen.name = CommonUtils.getConnectedBTName(macAddress);
                pen.model_name = CommonUtils.getConnectedBTName(macAddress);
                pen.connected_time = System.currentTimeMillis();
                pen.password = password;
                mPensDao.insert(pen);
            }
            return 1;
        });
        try {
            return task.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns the DAO's delete result, or -1 if the task fails. Unlike the updaters, there is no
     * empty-address check here.
     */
    public int deletePen(String macAddress) {
        Future<Integer> task = sExecutor.submit(() -> {
            return mPensDao.deletePen(macAddress);
        });
        try {
            return task.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * True when a row exists for the address; a failed query also yields false.
     */
    public boolean existPen(String macAddress) {
        Future<Boolean> task = sExecutor.submit(() -> {
            Pens pens = mPensDao.getPenByAdress(macAddress);
            return pens != null;
        });
        try {
            return task.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Runs the same query as the two-argument isSamePenName and handles failure the same way.
     */
    public boolean existSamePenName(String penName, String excludeMacAddress) {
        Future<Boolean> task = sExecutor.submit(() -> {
            Pens pens = mPensDao.getPenByNameNotMe(penName, excludeMacAddress);
            return pens != null;
        });
        try {
            return task.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the DAO's most recently used pen, or null if the task fails.
     */
    public Pens getResentUsedPen() {
        Future<Pens> task = sExecutor.submit(() -> {
            return mPensDao.getResentUsedPen();
        });
        try {
            return task.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Blocks until the delete has finished; any failure is only printed.
     */
    public void deleteNullAddress() {
        try {
            Future<?> task = sExecutor.submit(() -> {
                mPensDao.deleteNullAddress();
            });
            task.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public LiveData<List<Pens>> getPenListByAddresses(List<String> macAddresses) {
        // Use an empty list instead of null to avoid a NullPointerException
        if (macAddresses == null) {
            macAddresses = new ArrayList<>();
        }
        return mPensDao.getPenListByAddresses(macAddresses);
    }

    public LiveData<List<Pens>> getNotContainsPenListByAddresses(List<String> macAddresses) {
        return mPensDao.getNotContainsPenListByAddresses(macAddresses);
    }

    /**
     * Blocking counterpart of getPenListByAddresses; exceptions reach the caller.
     */
    public List<Pens> getPenListByAddressesNonLiveData(List<String> macAddresses) throws ExecutionException, InterruptedException {
        Callable<List<Pens>> task = () -> {return mPensDao.getPenListByAddressesNonLiveData(macAddresses);};
        Future<List<Pens>> future = sExecutor.submit(task);
        return future.get();
    }

    /**
     * Updates only colorCode; updatePenCode below sets it together with companyCode and modelCode.
     */
    public int updatePenColorCode(String macAddress, short colorCode) {
        if (macAddress == null || macAddress.length() == 0) {
            return -1;
        }
        Future<Integer> task = sExecutor.submit(() -> {
            Pens pen = mPensDao.getPenByAdress(macAddress);
            if (pen != null) {
                pen.colorCode = colorCode;
                mPensDao.update(pen);
            } else {
                pen = new Pens();
                pen.address = macAddress;
                pen.name = CommonUtils.getConnectedBTName(macAddress);
                pen.model_name = CommonUtils.getConnectedBTName(macAddress);
                pen.connected_time = System.currentTimeMillis();
                pen.colorCode = colorCode;
                mPensDao.insert(pen);
            }
            return 1;
        });
        try {
            return task.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Writes all three codes in the same update or insert call, using the same create-if-missing
     * path.
     */
    public int updatePenCode(String macAddress, short companyCode, short modelCode, short colorCode) {
        if (macAddress == null || macAddress.length() == 0) {
            return -1;
        }
        Future<Integer> task = sExecutor.submit(() -> {
            Pens pen = mPensDao.getPenByAdress(macAddress);
            if (pen != null) {
                pen.colorCode = colorCode;
                pen.companyCode = companyCode;
                pen.modelCode = modelCode;
                mPensDao.update(pen);
            } else {
                pen = new Pens();
                pen.address = macAddress;
                pen.name = CommonUtils.getConnectedBTName(macAddress);
                pen.model_name = CommonUtils.getConnectedBTName(macAddress);
                pen.connected_time = System.currentTimeMillis();
                pen.colorCode = colorCode;
                pen.companyCode = companyCode;
                pen.modelCode = modelCode;
                mPensDao.insert(pen);
            }
            return 1;
        });
        try {
            return task.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
