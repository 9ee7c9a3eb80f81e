/*
 * Warns that an app is already installed and appends the "verifica" argument to the message.
 * Cancel only dismisses. Continue starts SplashScreen with CLEAR_TOP, finishes the host activity
 * and dismisses. Both continue branches do the same navigation; the "RV" branch also clears
 * verification first.
 */
package soft.national.registromovil.Dialogos;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import soft.national.registromovil.R;
import soft.national.registromovil.SplashScreen;

public class DialogoAppInstalada extends DialogFragment {
    /**
     * Read from the "verifica" argument; the empty default applies when the key is absent.
     */
    public String verification;
    public Activity activity;
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.fragment_aviso, null);
        alertDialogBuilder.setView(view);
        // Not cancelable, so the user must choose one of the two buttons.
        setCancelable(false);
        Button continueButton = view.findViewById(R.id.btnAjustes);
        Button cancelButton = view.findViewById(R.id.btnCancelar);
        ImageView alertImage = view.findViewById(R.id.imageAviso);
        TextView titleText = view.findViewById(R.id.txtTituloAviso);
        TextView messageText = view.findViewById(R.id.txtAviso);
        // Alert icon tinted with the app's blue through a color filter.
        alertImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_alert_octagon_white_48dp));
        alertImage.setColorFilter(getActivity().getResources().getColor(R.color.azul_lolipop));
        // Cancel is shown here, so this notice offers two choices.
        cancelButton.setVisibility(View.VISIBLE);
        continueButton.setText(getActivity().getResources().getString(R.string.AbrirSRM));
        titleText.setText(getActivity().getResources().getString(R.string.TituloAppInstalada));
        Bundle parametros = getArguments();
        if (parametros != null) {
            verification = parametros.getString("verifica", "");
        }
        // Example: with verifica set to RV the message is the installed notice, a space, then RV.
        messageText.setText(getActivity().getResources().getString(R.string.AvisoAppInstalada) + " " + verification);
        cancelButton.setOnClickListener(v -> {
            dismiss();
        });
        continueButton.setOnClickListener(v -> {
            // "RV" is compared as a constant first, so the check also works when verification is
            // null.
            if ("RV".equals(verification)) {
                verification = "";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setClass(getActivity(), SplashScreen.class);
                // CLEAR_TOP closes any activities above an existing SplashScreen in the task
                // instead of stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // The host is finished right after starting SplashScreen, so it does not remain
                // behind it.
                getActivity().finish();
                dismiss();
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setClass(getActivity(), SplashScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();
                dismiss();
            }

        });
        return alertDialogBuilder.create();
    }
    
}
