/*
 * Supplies pen lookups and color code updates for a pen image screen. It holds a PenItemModel that
 * the caller sets and reads back, and nothing in this class reads that model itself.
 */
package kr.dravevel.neonote2022.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.model.PenItemModel;
import kr.dravevel.neonote2022.repository.PensRepository;
import kr.dravevel.neonote2022.room.entity.Pens;

public class SettingPenImageViewModel extends AndroidViewModel {
    private Application application;
    private PensRepository pensRepository;

    private PenItemModel penItemModel;

    public SettingPenImageViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
        pensRepository = new PensRepository(application);
    }

    public PenItemModel getPenItemModel() {
        return penItemModel;
    }

    public void setPenItemModel(PenItemModel penItemModel) {
        this.penItemModel = penItemModel;
    }

    /**
     * Returns null if the repository lookup throws ExecutionException or InterruptedException, and
     * only prints the exception.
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

    /**
     * Hands the btId and short color code to the repository and returns its int result unchanged.
     */
    public int updatePenColorCode( String btId, short colorCode ) {
        return pensRepository.updatePenColorCode(btId, colorCode);
    }
}
