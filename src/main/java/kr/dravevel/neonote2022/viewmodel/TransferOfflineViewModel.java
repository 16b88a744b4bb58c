/*
 * Exposes the full offline-transfer history, each entry joined with its history records, as
 * LiveData taken from the repository.
 */
package kr.dravevel.neonote2022.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import kr.dravevel.neonote2022.repository.TransferOfflineRepository;
import kr.dravevel.neonote2022.room.data.TransferOfflineWithHistory;

public class TransferOfflineViewModel extends AndroidViewModel {

    private TransferOfflineRepository mTransferOfflineRepository;
    private LiveData<List<TransferOfflineWithHistory>> mHistory = null;

    public TransferOfflineViewModel(Application application) {
        super(application);
        mTransferOfflineRepository = new TransferOfflineRepository(application);
    }

    /**
     * The LiveData is fetched on the first call and reused after that, so all observers share one
     * source held by this ViewModel.
     */
    public LiveData<List<TransferOfflineWithHistory>> getHistory(){
        if(mHistory == null){
            mHistory = mTransferOfflineRepository.getTransferOfflineHistoryAll();
        }

        return mHistory;
    }


}
