/*
 * Exposes the registered pens split into those whose addresses are currently connected and all the
 * rest, plus two pen behaviour switches mirrored in preferences. Setting the connected address
 * list drives both split lists at once. Each switch setter updates the bound field and the stored
 * preference together.
 */
package kr.dravevel.neonote2022.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import java.util.ArrayList;
import java.util.List;

import kr.dravevel.neonote2022.repository.PensRepository;
import kr.dravevel.neonote2022.room.entity.Pens;
import kr.dravevel.neonote2022.util.PrefHelper;

public class SettingPenViewModel extends AndroidViewModel {
    private Application mApplication;
    /**
     * Source for both split lists; neither list emits anything until setConnectedAddresses is
     * first called.
     */
    private MutableLiveData<List<String>> connectedAddresses = new MutableLiveData<>();
    /**
     * The lambda reads pensRepository only when an address list arrives, which is after the
     * constructor has assigned it, so the field's later declaration does not matter. A null list
     * is queried as an empty list.
     */
    private LiveData<List<Pens>> connectedPenList = Transformations.switchMap(connectedAddresses, addresses -> {
        return this.pensRepository.getPenListByAddresses(addresses == null ? new ArrayList<>() : addresses);
    });
    /**
     * Complement of the connected list: it uses the same address list but asks for the pens whose
     * addresses are not in it.
     */
    private LiveData<List<Pens>> notConnectPenList = Transformations.switchMap(connectedAddresses, addresses -> {
        return this.pensRepository.getNotContainsPenListByAddresses(addresses == null ? new ArrayList<>() : addresses);
    });
    private PensRepository pensRepository;

    private ObservableField<Boolean> autoMoveOnWritingSwitch = new ObservableField<>();
    private ObservableField<Boolean> autoShowOfflineTransferScreen = new ObservableField<>();

    public SettingPenViewModel(@NonNull Application application) {
        super(application);
        mApplication = application;
        pensRepository = new PensRepository(application);

        // Both switches start from the values saved in preferences.
        autoShowOfflineTransferScreen.set(PrefHelper.getInstance(application).getAutoShowOfflineTransferScreen());
        autoMoveOnWritingSwitch.set(PrefHelper.getInstance(application).getPopPage());
    }

    /**
     * Uses setValue, so it must run on the main thread; each call re-queries both split lists.
     */
    public void setConnectedAddresses(List<String> addresses) {
        connectedAddresses.setValue(addresses);
    }

    public LiveData<List<Pens>> getConnectedPenList() {
        return connectedPenList;
    }

    public LiveData<List<Pens>> getNotConnectPenList() {
        return notConnectPenList;
    }

    public LiveData<List<Pens>> getAllPenList() {
        return pensRepository.getPenListLiveData();
    }

    public ObservableField<Boolean> isAutoMoveOnWritingSwitch() {
        return autoMoveOnWritingSwitch;
    }

    public void setAutoMoveOnWritingSwitch(boolean autoMoveOnWritingSwitch) {
        this.autoMoveOnWritingSwitch.set(autoMoveOnWritingSwitch);
        PrefHelper.getInstance(mApplication).setPopPage(autoMoveOnWritingSwitch);
    }

    public ObservableField<Boolean> isAutoShowOfflineTransferScreen() {
        return autoShowOfflineTransferScreen;
    }

    public void setAutoShowOfflineTransferScreen(boolean autoShowOfflineTransferScreen) {
        this.autoShowOfflineTransferScreen.set(autoShowOfflineTransferScreen);
        PrefHelper.getInstance(mApplication).setAutoShowOfflineTransferScreen(autoShowOfflineTransferScreen);
    }
}
