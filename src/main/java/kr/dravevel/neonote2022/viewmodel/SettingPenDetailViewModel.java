/*
 * Backs a pen detail screen around a PenItemModel that the caller supplies through
 * setPenItemModel. It reads pen rows from PensRepository and writes each color or size edit to
 * three places in turn: the in-memory model, the stored pen row and the pen profile through
 * ServiceBindingHelper.
 */
package kr.dravevel.neonote2022.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.model.PenItemModel;
import kr.dravevel.neonote2022.repository.PensRepository;
import kr.dravevel.neonote2022.room.entity.Pens;
import kr.dravevel.neonote2022.util.ServiceBindingHelper;

public class SettingPenDetailViewModel extends AndroidViewModel {
    private Application mApplication;
    private PensRepository pensRepository;
    private PenItemModel penItemModel;

    public SettingPenDetailViewModel(@NonNull Application application) {
        super(application);
        mApplication = application;
        pensRepository = new PensRepository(application);
    }

    public PenItemModel getPenItemModel() {
        return penItemModel;
    }

    public void setPenItemModel( PenItemModel penItemModel ) {
        this.penItemModel = penItemModel;
    }

    /**
     * Returns null, after printing the stack trace, when the lookup throws ExecutionException or
     * InterruptedException.
     */
    public Pens getPen(String penAddress) {
        try {
            return pensRepository.getPenInfo(penAddress);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public LiveData<Pens> getPenInfoLiveData( String penAddress ) {
        return pensRepository.getPenInfoLiveData(penAddress);
    }

    /**
     * setPenItemModel must have been called first. The model's address selects which pen row and
     * which profile receive the new color index.
     */
    public void setPenColor( int color ) {
        penItemModel.setColor_index(color);
        pensRepository.updatePenColorIndex(penItemModel.getAddress(), color);
        ServiceBindingHelper.saveProfileColorIndex(penItemModel.getAddress(), color);
    }

    public void setPenSize( int size ) {
        penItemModel.setSize(size);
        pensRepository.updatePenSize(penItemModel.getAddress(), size);
        ServiceBindingHelper.saveProfilePenStrokeThicknessLevel(penItemModel.getAddress(), size);
    }

    /**
     * Unregistration goes only through ServiceBindingHelper and leaves the held PenItemModel
     * unchanged.
     */
    public void unregisterPen(String address) {
        ServiceBindingHelper.unregisterPenDevice(mApplication, address);
    }

    /**
     * Passes the repository's int result straight back to the caller.
     */
    public int updatePenColorCode( String btId, short colorCode ) {
        return pensRepository.updatePenColorCode(btId, colorCode);
    }
}
