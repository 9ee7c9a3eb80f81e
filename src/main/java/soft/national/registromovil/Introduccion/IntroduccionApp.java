/*
 * Runs a guided tour of the registration screen using a ShowcaseView overlay. onCreate builds the
 * overlay with no target and fills the email field with sample text. Each press of the overlay
 * button calls onClick, which uses count to pick the next step, highlights one view, and shows or
 * hides the buttons and labels that step needs. The last step makes the fields editable again,
 * restores their normal look and hides the overlay.
 */
package soft.national.registromovil.Introduccion;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.Target;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.android.material.textfield.TextInputLayout;

import soft.national.registromovil.R;

public class IntroduccionApp extends Activity implements View.OnClickListener {

    public Button circularButtonDescarga;
    public Button circularButtonConsulta;
    public TextView mensajeReg,instrucciones,txtversion8,txtversion9,mensaje,txtInfo,validar;
    public ImageView logo;
    public EditText correo,confirmarMail;
    /**
     * Index of the next tour step, starting at 0; it grows on every click, and values above 6
     * match no case, so later clicks change nothing.
     */
    public int count;
    public ShowcaseView showcase;
    public TextInputLayout input_correo,input_confirmar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inicio);

        count = 0;
        mensaje = findViewById(R.id.txtMensaje);
        validar = findViewById(R.id.txtValidar);
        txtInfo = findViewById(R.id.txtInfoSerie);
        mensajeReg = findViewById(R.id.txtMensajeReg);
        instrucciones = findViewById(R.id.instrucciones);
        logo = findViewById(R.id.logoNS);
        correo = findViewById(R.id.edtServidor);
        confirmarMail = findViewById(R.id.edtConfirmar);
        input_correo = findViewById(R.id.input_layout_server);
        input_confirmar = findViewById(R.id.input_confirmar);
        circularButtonDescarga = findViewById(R.id.btnDescarga);
        circularButtonConsulta = findViewById(R.id.btnRegistrar);

        // The activity itself is the click listener, so the overlay's button drives onClick.
        showcase = new ShowcaseView.Builder(this, false)
                .setTarget(Target.NONE)
                .setOnClickListener(this).setContentTitle(getResources().getString(R.string.bienvenida))
                .setContentText(getResources().getString(R.string.instruccionesTutorial))
                .setStyle(R.style.CustomShowcaseTheme2)
                .build();
        // The field shows gray sample text with its hint cleared until step 6 empties it, restores
        // the hint and switches the text to black.
        correo.setText(getResources().getString(R.string.correo));
        input_correo.setHint("");
        correo.setTextColor(getResources().getColor(R.color.gris));

        showcase.setButtonText(getResources().getString(R.string.siguiente));
    }

    @Override
    public void onClick(View v) {
        switch (count) {
            case 0:
                // Highlighted fields are disabled so the user cannot type during the tour; step 6
                // enables both again.
                showcase.setShowcase(new ViewTarget(correo), true);
                showcase.setContentTitle(getResources().getString(R.string.correoElectronico));
                showcase.setContentText(getResources().getString(R.string.textoTutorialEmail));
                correo.setEnabled(false);
                break;

            case 1:
                showcase.setShowcase(new ViewTarget(confirmarMail), true);
                showcase.setContentTitle(getResources().getString(R.string.confirmarEmail));
                showcase.setContentText(getResources().getString(R.string.textoTutorialConfirmar));
                confirmarMail.setEnabled(false);
                // The register button is hidden here and shown again at step 2, just before it is
                // highlighted.
                circularButtonConsulta.setVisibility(View.GONE);
                break;

            case 2:
                circularButtonConsulta.setVisibility(View.VISIBLE);
                showcase.setShowcase(new ViewTarget(circularButtonConsulta), true);
                showcase.setContentTitle(getResources().getString(R.string.registrar));
                showcase.setContentText(getResources().getString(R.string.textoTutoRegistrar));
                break;

            case 3:
                // INVISIBLE keeps the button's layout space while the example serial number is
                // shown at size 20.
                circularButtonConsulta.setVisibility(View.INVISIBLE);
                mensajeReg.setVisibility(View.VISIBLE);
                mensajeReg.setTextSize(20);
                mensajeReg.setText(getResources().getString(R.string.ejemploNumeroSerie));
                showcase.setShowcase(new ViewTarget(mensajeReg), true);
                showcase.setContentTitle(getResources().getString(R.string.numerodeseriefabrica));
                showcase.setContentText(getResources().getString(R.string.numerodeseriefabrica2));
                break;

            case 4:
                // The size goes back to 30 as the label is hidden, undoing the enlargement from
                // step 3.
                mensajeReg.setVisibility(View.GONE);
                mensajeReg.setTextSize(30);
                circularButtonDescarga.setVisibility(View.VISIBLE);
                showcase.setShowcase(new ViewTarget(circularButtonDescarga), true);
                showcase.setContentTitle(getResources().getString(R.string.continuar));
                showcase.setContentText(getResources().getString(R.string.descargarApp));
                break;

            case 5:
                showcase.setTarget(Target.NONE);
                showcase.setContentTitle(getResources().getString(R.string.registroCompleto));
                showcase.setContentText(getResources().getString(R.string.terminando));
                // The button text changes here, so the final press, which runs step 6, reads
                // differently from the earlier ones.
                showcase.setButtonText(getResources().getString(R.string.listo));
                circularButtonDescarga.setVisibility(View.GONE);
                break;

             case 6:
                 // confirmarMail is enabled again but keeps whatever text it had; only correo is
                 // cleared.
                 correo.setText("");
                 correo.setEnabled(true);
                 input_correo.setHint(getResources().getString(R.string.correo));
                 correo.setTextColor(getResources().getColor(R.color.negro));
                 confirmarMail.setEnabled(true);
                 circularButtonConsulta.setVisibility(View.VISIBLE);
                 showcase.hide();
                 break;

        }
        count++;
    }
}
