/*
 * Prepares a FirmwareUpdateModel for one pen, looked up by address. It fills in the stored
 * firmware location and size, the installed version from preferences and the server version for
 * the pen's platform, then derives an update status by comparing the two versions.
 * setVersionAndAvailableStatus can be called again to recompute these on the same model.
 */
package kr.dravevel.neonote2022.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import java.util.concurrent.ExecutionException;
import java.util.regex.Pattern;

import kr.dravevel.neonote2022.model.FirmwareUpdateModel;
import kr.dravevel.neonote2022.repository.PensRepository;
import kr.dravevel.neonote2022.room.entity.Pens;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ServiceBindingHelper;

public class SettingFirmwareUpdateViewModel extends AndroidViewModel {
    private Application application;

    private PensRepository pensRepository;
    private Pens pen;
    private FirmwareUpdateModel firmwareUpdateModel;

    public SettingFirmwareUpdateViewModel(@NonNull Application application, String penAddress) {
        super(application);
        this.application = application;

        pensRepository = new PensRepository(application);
        try {
            pen = pensRepository.getPenInfo(penAddress);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        firmwareUpdateModel = new FirmwareUpdateModel();
        firmwareUpdateModel.setPen(pen);
        if ( pen != null ) {
            firmwareUpdateModel.setLocation(CommonUtils.getFWLocation(application, pen.model_name, pen.address));
            firmwareUpdateModel.setSize(CommonUtils.getFWSize(application, pen.model_name, pen.address));
        }

        setVersionAndAvailableStatus();
    }

    public FirmwareUpdateModel getFirmwareUpdateModel() {
        return firmwareUpdateModel;
    }

    public void setVersionAndAvailableStatus() {
        if ( pen != null ) {
            firmwareUpdateModel.setCurrentVersion(PrefHelper.getInstance(application).getPenFWVersion(pen.address));
            String platForm = PrefHelper.getInstance(application).getConnectedDeviceName(pen.address);
            String fwVersion = CommonUtils.getServerFWVersion(application, platForm, pen.address);
            // A server version of "0000" is shown as "Unknown", which the status check below maps
            // to STATUS_UNKNOWN.
            firmwareUpdateModel.setLatestVersion((fwVersion.equals("0000") ? "Unknown" : fwVersion));
            // Cancelling is refused only when the installed version is exactly "1.00" and the
            // connected protocol version is 1 or lower.
            firmwareUpdateModel.setCancelable(!firmwareUpdateModel.getCurrentVersion().equals("1.00")
                    || ServiceBindingHelper.getConnectedDeviceProtocolVer(pen.address) > 1
            );
        }
        
        // When either version is empty, for example because no pen was found, the status falls
        // back to latest and no update is offered.
        if ( !TextUtils.isEmpty(firmwareUpdateModel.getLatestVersion())
                    && !TextUtils.isEmpty(firmwareUpdateModel.getCurrentVersion()) ) {
            if (firmwareUpdateModel.getLatestVersion().equals("Unknown")) {
                firmwareUpdateModel.setAvailableStatus(FirmwareUpdateModel.STATUS_UNKNOWN);
            } else if ( isUpgrade(firmwareUpdateModel.getCurrentVersion(), firmwareUpdateModel.getLatestVersion()) ) {
                // has higher version
                firmwareUpdateModel.setAvailableStatus(FirmwareUpdateModel.STATUS_AVAILABLE);
            } else {
                // no update
                firmwareUpdateModel.setAvailableStatus(FirmwareUpdateModel.STATUS_LATEST);
            }
        } else {
            firmwareUpdateModel.setAvailableStatus(FirmwareUpdateModel.STATUS_LATEST);
        }
    }

    /**
     * True when the first version sorts strictly before the second once both are normalised, so
     * "1.9" against "1.10" gives true.
     */
    private boolean isUpgrade(String _h, String _l) {
        return normalisedVersion( _h ).compareTo( normalisedVersion( _l ) ) < 0;
    }

    private String normalisedVersion( String version ) {
        return normalisedVersion( version, ".", 4 );
    }

    /**
     * Splits on the literal separator and right-aligns each part to maxWidth with spaces, so
     * "1.10" becomes "   1  10" and "1.9" becomes "   1   9". A space sorts before any digit, so a
     * plain string comparison then orders each part numerically, as long as no part is longer than
     * maxWidth.
     */
    private String normalisedVersion( String version, String sep, int maxWidth ) {
        String[] split = Pattern.compile(sep, Pattern.LITERAL).split(version);
        StringBuilder sb = new StringBuilder();
        for ( String s : split ) {
            sb.append(String.format("%" + maxWidth + 's', s));
        }
        return sb.toString();
    }
}
