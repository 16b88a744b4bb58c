package kr.dravevel.neonote2022;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.myscript.iink.Engine;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kr.dravevel.neonote2022.util.NeoNoteImageDownloader;
import kr.dravevel.neonote2022.util.ServiceBindingHelper;

/**
 * The application: keeps the app context, sets up the image loader and the binding to
 * NeoNoteService at start, and hands out the Firebase locations, the analytics instance and the
 * handwriting engine.
 */
public class NeoNoteApplication extends Application {

    public static Context mAppContext;

    /**
     * Pressure curve control points "x1,y1,x2,y2,x3,y3" on the 0..255 scale; a straight line
     * until a pen reports its own.
     */
    public static String DEFAULT_CONTROL_POINT = "0,0,127,127,255,255";

    /**
     * Factors of the default curve, as the service last computed them.
     */
    public static String DEFAULT_FACTOR = "";

    /**
     * The handwriting engine's certificate, shipped with the app as an asset.
     */
    private static final String ENGINE_CERTIFICATE_ASSET = "myscript/certificate.bin";

    private static Engine sEngine;
    private static ServiceBindingHelper.ServiceToken sServiceToken;

    @Override
    public void onCreate() {
        super.onCreate();
        mAppContext = getApplicationContext();

        initImageLoader(this);

        sServiceToken = ServiceBindingHelper.bindToService(this);
    }

    public static Context getAppContext() {
        return mAppContext;
    }

    /**
     * neonote:// URIs are rendered from the database; other schemes load as the library does.
     */
    private static void initImageLoader(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .imageDownloader(new NeoNoteImageDownloader(context))
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static void unbindFromService() {
        ServiceBindingHelper.unbindFromService(sServiceToken);
        sServiceToken = null;
    }

    public static FirebaseAnalytics getFirebaseAnalytics(Context context) {
        return FirebaseAnalytics.getInstance(context);
    }

    // ------------------------------------------------------------------------------------------
    // Firebase locations
    // ------------------------------------------------------------------------------------------

    /**
     * The user's root document, users/{uid}.
     */
    public static DocumentReference getRootDocument(FirebaseUser user) {
        return FirebaseFirestore.getInstance().collection("users").document(user.getUid());
    }

    public static CollectionReference getCollectionReferenceOfSync() {
        return FirebaseFirestore.getInstance().collection("sync");
    }

    public static CollectionReference getCollectionReferenceOfSharestudio() {
        return FirebaseFirestore.getInstance().collection("sharestudio");
    }

    public static DatabaseReference getDatabaseOfTheme() {
        return FirebaseDatabase.getInstance().getReference("theme");
    }

    public static DatabaseReference getDatabaseOfAppVersion() {
        return FirebaseDatabase.getInstance().getReference("appVersion");
    }

    public static DatabaseReference getDatabaseOfTermAndPolicy() {
        return FirebaseDatabase.getInstance().getReference("termAndPolicy");
    }

    public static StorageReference getStorageReferenceOfNeoStudio() {
        return FirebaseStorage.getInstance().getReference("neostudio");
    }

    public static StorageReference getStorageReferenceOfPng() {
        return FirebaseStorage.getInstance().getReference("png");
    }

    public static StorageReference getStorageReferenceOfSharestudio() {
        return FirebaseStorage.getInstance().getReference("sharestudio");
    }

    // ------------------------------------------------------------------------------------------
    // Handwriting engine
    // ------------------------------------------------------------------------------------------

    /**
     * The one engine every recognition core shares, created on first use from the certificate
     * shipped with the app. Each core (HwrCore.initEngine) points its configuration at the
     * resources and language it needs.
     */
    public static synchronized Engine getEngine() {
        if (sEngine == null) {
            byte[] certificate = readCertificate(mAppContext);
            if (certificate == null) {
                throw new IllegalStateException("The handwriting engine has no certificate");
            }
            sEngine = Engine.create(certificate);
        }
        return sEngine;
    }

    private static byte[] readCertificate(Context context) {
        try (InputStream in = context.getAssets().open(ENGINE_CERTIFICATE_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
