/*
 * Helpers for installing an app package: they copy a bundled asset to external storage, check
 * whether a package name is installed, and launch the system installer for an APK. A typical
 * sequence is copiaAssets to place the file, existePaquete to test whether the package is
 * installed, then abreapk with the same relative path. copiaAssets and abreapk both resolve their
 * path under Environment.getExternalStorageDirectory(). abreapkAndroid10 takes an already-resolved
 * Uri instead of a path.
 */
package soft.national.registromovil.Herramientas;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class VerificaAplicaciones {

    /**
     * Streams the asset named fileName to the external-storage path xmlPath in 1024-byte chunks,
     * overwriting any existing file; it logs and returns false on any exception, such as a missing
     * asset or a parent directory that does not exist.
     */
    public static boolean copiaAssets(final AppCompatActivity activity,String fileName, String xmlPath){
        InputStream stream = null;
        FileOutputStream output = null;
        try {
            stream=activity.getAssets().open(fileName);
            File file = new File(Environment.getExternalStorageDirectory(), "/"+xmlPath);
            output = new FileOutputStream(file);
            byte buffer[] = new byte[1024];
            int size = 0;
            while ( (size = stream.read(buffer)) > 0 ){
                output.write(buffer,0,size);
            };
            stream.close();
            output.flush();
            output.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if(stream!=null){stream.close();}
                if(output!=null){output.close();}
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scans every installed application's package name for an exact, case-sensitive match; a null
     * paquete gives false because equals(null) is false.
     */
    public static boolean existePaquete(String paquete, Context context) {
        final PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(paquete))return true;
        }
        return false;
    }

    public static boolean abreapk(Activity activity, String pathinstalar){

        File file = new File(Environment.getExternalStorageDirectory() + "/" +pathinstalar);
        // Returning false before any intent is built lets callers tell a missing file apart from a
        // started install.
        if (!file.exists())return false;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            String packageName = activity.getApplicationContext().getPackageName();
            Uri fileUri = FileProvider.getUriForFile(activity, packageName+".soft.national.registromovil.Herramientas.GenericFileProvider", file);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }else{
            // Uri.fromFile already carries the file:// scheme
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        activity.startActivityForResult(intent, 7);
        return true;
    }

    public static void abreapkAndroid10(Activity activity, String pathinstalar, Uri uri){
        try {
            // Content URIs are sent without a MIME type and with read permission granted; file
            // URIs get the APK MIME type; any other scheme starts nothing.
            if (uri.getScheme().equals("content")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(intent, "Open file"));
            } else if (uri.getScheme().equals("file")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                activity.startActivity(Intent.createChooser(intent, "Open file"));
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
