/*
 * Exposes the stored pen list as LiveData, fetched from the pen repository on the first call and
 * reused afterwards, so every observer of this view model watches the same list.
 */
package kr.dravevel.neonote2022.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import kr.dravevel.neonote2022.repository.PensRepository;
import kr.dravevel.neonote2022.room.entity.Pens;

public class PenViewModel extends AndroidViewModel {
    private PensRepository pensRepository;

    private LiveData<List<Pens>> pens;

    public PenViewModel(Application application) {
        super(application);
        pensRepository = new PensRepository(application);
    }

    public LiveData<List<Pens>> getPenListLiveData() {
        if(pens == null) {
            pens = pensRepository.getPenListLiveData();
        }

        return pens;
    }
}
