/*
 * Reports that the device has too little memory, showing the total RAM text from
 * Metodos.obtenerTotalRAM between two message strings. Its single OK button finishes the host
 * activity.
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

public class DialogoMemoriaInsuficiente extends DialogFragment {
    public Button settingsButton;
    public ImageView alertImage;
    public TextView titleText, messageText;
    /**
     * Text as returned by Metodos.obtenerTotalRAM, put into the message unchanged.
     */
    public String obtenerMemoria;
    public Activity activity;
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.fragment_aviso, null);
        alertDialogBuilder.setView(view);
        // Not cancelable, so OK, which finishes the activity, is the only way out.
        setCancelable(false);
        activity=getActivity();
        settingsButton = view.findViewById(R.id.btnAjustes);
        Button cancelButton = view.findViewById(R.id.btnCancelar);
        alertImage = view.findViewById(R.id.imageAviso);
        titleText = view.findViewById(R.id.txtTituloAviso);
        messageText = view.findViewById(R.id.txtAviso);
        obtenerMemoria =Metodos.obtenerTotalRAM();
        alertImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_close_circle_outline_white_36dp));
        alertImage.setColorFilter(getActivity().getResources().getColor(R.color.coloraccent));
        settingsButton.setText(activity.getResources().getString(R.string.ok));
        titleText.setText(activity.getResources().getString(R.string.TituloAppInstalada));
        // Example: with RAM text R the message reads the first memory string, a space, R, a space,
        // then the second memory string.
        messageText.setText(activity.getResources().getString(R.string.memoriaActual)+" "+obtenerMemoria+" "+activity.getResources().getString(R.string.memoriaActual2));
        // Finishing the host activity also removes this dialog.
        settingsButton.setOnClickListener(v->{
            getActivity().finish();
        });
        return alertDialogBuilder.create();
    }

}
