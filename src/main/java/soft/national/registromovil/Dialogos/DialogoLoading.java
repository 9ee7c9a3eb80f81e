/*
 * Shows a loading dialog whose title and message come from the arguments. The title "Aviso" turns
 * it into a notice: the progress bar and two views of the Inicio host are hidden and an OK button
 * is shown. The versionappp string as title shows a warning icon and OK, and that OK then starts
 * SplashScreen. Any other title keeps the progress bar.
 */
package soft.national.registromovil.Dialogos;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import soft.national.registromovil.Herramientas.Metodos;
import soft.national.registromovil.Inicio;
import soft.national.registromovil.R;
import soft.national.registromovil.SplashScreen;

public class DialogoLoading extends DialogFragment {
    public ProgressBar progressBar ;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.fragment_loading, null);
        alertDialogBuilder.setView(view);
        // Not cancelable, so a loading dialog stays until code dismisses it or the user taps OK.
        setCancelable(false);

        ImageView imgAdvertencia = view.findViewById(R.id.imgAdvertencia);
        TextView uxtitleloading = view.findViewById(R.id.uxtitleloading);
        TextView uxmessageloading = view.findViewById(R.id.uxmessageloading);
        LinearLayout linearbutton = view.findViewById(R.id.linearbutton);
        Button btnOK=view.findViewById(R.id.btnOK);
        progressBar= view.findViewById(R.id.progress);

        // getArguments() is used without a null check, so arguments must be set before the dialog
        // is shown; missing keys give empty text.
        String titulo = "" + getArguments().getString("TituloDialogo", "");
        String mensaje = "" + getArguments().getString("MensajeDialogo", "");

        // This branch casts the host to Inicio, so this title may only be used when Inicio is
        // showing the dialog.
        if (TextUtils.equals(titulo,"Aviso")){
            btnOK.setText("OK");
            progressBar.setVisibility(View.GONE);
            ((Inicio)getActivity()).txtInfo.setVisibility(View.GONE);
            ((Inicio)getActivity()).circularButtonDescarga.setVisibility(View.GONE);
            linearbutton.setVisibility(View.VISIBLE);
            // The title is set to wrap its content in this mode.
            uxtitleloading.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        }else if(TextUtils.equals(getString(R.string.versionappp),titulo)){
            progressBar.setVisibility(View.GONE);
            imgAdvertencia.setVisibility(View.VISIBLE);
            // The warning image is drawn from a vector drawable through
            // Metodos.getBitmapFromVectorDrawable.
            imgAdvertencia.setImageBitmap(Metodos.getBitmapFromVectorDrawable(getActivity(),R.drawable.alert_outline));
            linearbutton.setVisibility(View.VISIBLE);
        }

        // OK dismisses first; only the version title then starts SplashScreen, while any other
        // title just closes.
        btnOK.setOnClickListener(v->{
            dismiss();
            if (TextUtils.equals(getString(R.string.versionappp) ,titulo)){
               Intent intent = new Intent(Intent.ACTION_VIEW).setClass(getActivity(),SplashScreen.class);
                // CLEAR_TOP returns to an existing SplashScreen in the task instead of adding
                // another.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        // Title and message are set after the branches, so their text is always the argument
        // values.
        uxtitleloading.setText(titulo);
        uxmessageloading.setText(mensaje);
        return alertDialogBuilder.create();
    }
}
