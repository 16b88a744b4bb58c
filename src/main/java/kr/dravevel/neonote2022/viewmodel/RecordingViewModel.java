/*
 * Returns voice memo lists with page counts from the repository, choosing the query by notebook
 * id. Nothing is cached here, so each call returns whatever the repository gives.
 */
package kr.dravevel.neonote2022.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import kr.dravevel.neonote2022.repository.VoiceMemoRepository;
import kr.dravevel.neonote2022.room.data.VoiceMemoWithPageCount;

public class RecordingViewModel extends AndroidViewModel {

    private VoiceMemoRepository voiceMemoRepository;

    public RecordingViewModel(Application application) {
        super(application);
        voiceMemoRepository = new VoiceMemoRepository(application);
    }

    public LiveData<List<VoiceMemoWithPageCount>> getVoiceMemoListLiveData(long noteBookDBId) {
        // Any negative id, for example -1, selects memos from all notebooks; zero or above filters
        // to that notebook.
        if(noteBookDBId < 0) {
            return voiceMemoRepository.getAllVoiceMemoWithPageCountLiveData();
        } else {
            return voiceMemoRepository.getVoiceMemoWithPageCountListLiveData(noteBookDBId);
        }
    }
}
