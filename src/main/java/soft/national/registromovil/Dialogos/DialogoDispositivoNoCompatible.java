/*
 * Tells the user that the screen resolution is not supported, showing width by height as returned
 * by Metodos.obtenerResolucion. Its single OK button finishes the host activity.
 */
package soft.national.registromovil.Dialogos;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import soft.national.registromovil.Herramientas.Metodos;
import soft.national.registromovil.R;

public class DialogoDispositivoNoCompatible extends DialogFragment {
    public Button settingsButton;
    public ImageView alertImage;
    public TextView titleText, messageText;
    /**
     * Two values from Metodos.obtenerResolucion: index 0 is shown first and index 1 second.
     */
    public int []resolution;
    /**
     * Set from getActivity() when the dialog is created, so a dialog that the system recreates
     * (after a rotation, say) has it too. Used for the resolution and all the text.
     */
    public Activity activity;
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.fragment_aviso, null);
        alertDialogBuilder.setView(view);
        // Not cancelable, so OK, which closes the activity, is the only way out.
        setCancelable(false);
        activity=getActivity();
        // Needs activity to be set on the line above, since the resolution is read through it.
        resolution = Metodos.obtenerResolucion(activity);
        settingsButton = view.findViewById(R.id.btnAjustes);
        Button cancelButton = view.findViewById(R.id.btnCancelar);
        alertImage = view.findViewById(R.id.imageAviso);
        titleText = view.findViewById(R.id.txtTituloAviso);
        messageText = view.findViewById(R.id.txtAviso);
        alertImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_close_circle_outline_white_36dp));
        alertImage.setColorFilter(getActivity().getResources().getColor(R.color.coloraccent));
        settingsButton.setText(activity.getResources().getString(R.string.ok));
        // The title reuses the TituloAppInstalada string.
        titleText.setText(activity.getResources().getString(R.string.TituloAppInstalada));
        // Example: resolution {720, 1280} shows the first message string, " 720", the x string,
        // "1280. " and then the second message string.
        messageText.setText(activity.getResources().getString(R.string.resolucionNocompatible)+" "+String.valueOf(resolution[0])+activity.getResources().getString(R.string.x)+String.valueOf(resolution[1])+". "+activity.getResources().getString(R.string.resolucionNocompatible2));
        settingsButton.setOnClickListener(v->{
            // Finishing the host activity also removes this dialog.
            getActivity().finish();
        });
        return alertDialogBuilder.create();
    }
}
