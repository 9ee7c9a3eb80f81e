/*
 * Shows an information dialog on the shared notice layout: the launcher icon, an information title
 * and a message made of the date, the version name and support lines. Its action button, labelled
 * ok, only dismisses the dialog.
 */
package soft.national.registromovil.Dialogos;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import soft.national.registromovil.BuildConfig;
import soft.national.registromovil.R;

public class DialogoAcercade extends DialogFragment {
    public TextView titleText,messageText;
    public ImageView alertImage;
    public Button settingsButton;
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.fragment_aviso, null);
        alertDialogBuilder.setView(view);
        // Not cancelable, so back and outside taps do nothing and the button is the only way to
        // close it.
        setCancelable(false);
        settingsButton = view.findViewById(R.id.btnAjustes);
        Button cancelButton = view.findViewById(R.id.btnCancelar);
        alertImage = view.findViewById(R.id.imageAviso);
        titleText = view.findViewById(R.id.txtTituloAviso);
        messageText = view.findViewById(R.id.txtAviso);
        // The launcher icon is decoded into a bitmap and used as the dialog image.
        Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.ic_launcher);
        alertImage.setImageBitmap(bitmap);
        settingsButton.setText(getActivity().getResources().getString(R.string.AbrirSRM));
        titleText.setText(getString(R.string.información));
        // The message is built from separate lines: date, version label directly followed by the
        // version name, then the support lines.
        messageText.setText(
                getString(R.string.fecha)+"\n"+getString(R.string.appver)+BuildConfig.VERSION_NAME+"\n"+
                        getString(R.string.soporte)+"\n"+getString(R.string.soportemail)+"\n"+getString(R.string.soportel));
        settingsButton.setText(getString(R.string.ok));
        // Dismiss only closes the dialog; the host activity stays as it was.
        settingsButton.setOnClickListener(v -> {
                dismiss();
        });
        return alertDialogBuilder.create();
    }
}
