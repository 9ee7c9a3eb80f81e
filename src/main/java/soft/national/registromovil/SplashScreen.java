/*
 * Runs the version check on a worker thread because it goes to the network. It then switches back
 * to the UI thread, either to show the Loading dialog or to open Inicio.
 */
package soft.national.registromovil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import soft.national.registromovil.Dialogos.InicializaDialogos;
import soft.national.registromovil.Herramientas.VersionCheck;

/**
 * Pantalla de arranque: consulta la versión publicada fuera del hilo principal. Si hay una más
 * nueva avisa con DialogoLoading; si no, abre Inicio y termina.
 */
public class SplashScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Thread(() -> {
            VersionCheck versionCheck = new VersionCheck();
            // getData must succeed before isNewVersionAvailable is asked. A failed check counts as
            // "no new version", so the app still opens.
            boolean versionNueva = versionCheck.getData(this, 0) && versionCheck.isNewVersionAvailable();
            // The fragment transaction and startActivity must run on the main thread.
            runOnUiThread(() -> {
                if (versionNueva) {
                    InicializaDialogos.getInstance(getFragmentManager()).showDialogoLoading(getString(R.string.versionappp), getString(R.string.mensajeversionnueva));
                } else {
                    startActivity(new Intent(this, Inicio.class));
                    finish();
                }
            });
        }).start();
    }
}
