/*
 * Activity that shows one section of the dialogo_internet layout, picked by the view id in
 * Alertas.vistDialg and filled from the other static Alertas fields. onCreate reads those fields
 * only once, so they must be set before the activity starts.
 */
package soft.national.registromovil.Dialogos;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import soft.national.registromovil.Herramientas.Alertas;
import soft.national.registromovil.R;

/**
 * Muestra la aplicación que eligió AdaptadorApps (la sección Alertas.vistDialg). Si no está
 * instalada, su botón abre Alertas.link; si lo está, no ofrece descarga.
 */
public class DialogoInternet extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogo_internet);
        // vistDialg must be a view id inside dialogo_internet; otherwise findViewById returns null
        // and setVisibility throws.
        findViewById(Alertas.vistDialg).setVisibility(View.VISIBLE);
        TextView aplicacion = findViewById(R.id.txtAplicacion);
        ((TextView) findViewById(R.id.txtVersionApp)).setText(Alertas.appver);
        Button descargar = findViewById(R.id.btnDescargarApp);
        if (Alertas.appInstalada) {
            aplicacion.setText(getString(R.string.instalada));
            descargar.setVisibility(View.GONE);
        } else {
            aplicacion.setText(Alertas.aplicacion);
            descargar.setOnClickListener(v -> {
                // Opens Alertas.link with whatever app handles the URL, then finishes so this
                // dialog is not left underneath.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Alertas.link)));
                finish();
            });
        }
    }
}
