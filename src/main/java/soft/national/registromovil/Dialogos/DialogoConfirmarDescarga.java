/*
 * Asks the user to confirm a download. It reads id, version, email and seriefabrica from the
 * arguments and shows the image and text for id 1 or for any other id, with a reminder line.
 * Continue passes these values and serie to Metodos.descargarAplicacionGooglePlay; cancel
 * dismisses. The attach callbacks cast the host activity to IDialogImplementation and keep it in
 * listener.
 */
package soft.national.registromovil.Dialogos;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import soft.national.registromovil.Entidades.InformacionCompleta;
import soft.national.registromovil.Herramientas.Metodos;
import soft.national.registromovil.Interface.IDialogImplementation;
import soft.national.registromovil.R;

public class DialogoConfirmarDescarga extends DialogFragment {

    /**
     * 0 when the argument is missing; any id other than 1 gets the menu image and menu text.
     */
    public int id;
    public String version;
    public String email;
    public IDialogImplementation listener;
    public String seriefabrica, serie;
    public List<InformacionCompleta> ultimosDatos = new ArrayList<>();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.fragment_aviso, null);
        alertDialogBuilder.setView(view);
        Bundle parametros = getArguments();
        Activity activity = getActivity();
        // Not cancelable, so the dialog closes only through cancel.
        setCancelable(false);
        Button continueButton = view.findViewById(R.id.btnAjustes);
        Button cancelButton = view.findViewById(R.id.btnCancelar);
        ImageView alertImage = view.findViewById(R.id.imageAviso);
        TextView titleText = view.findViewById(R.id.txtTituloAviso);
        TextView messageText = view.findViewById(R.id.txtAviso);
        cancelButton.setVisibility(View.VISIBLE);
        continueButton.setText(getActivity().getResources().getString(R.string.continuar));
        if (parametros != null) {
            id = parametros.getInt("id", 0);
            version = parametros.getString("version", "");
            email = parametros.getString("email", "");
            // When the key is absent, seriefabrica keeps its current field value, because that
            // value is the default given to getString.
            seriefabrica = parametros.getString("seriefabrica", seriefabrica);
        }
        Bitmap bitmapApp;
        if (id == 1) {
            bitmapApp = BitmapFactory.decodeResource(getResources(), R.drawable.srm);
        } else {
            bitmapApp = BitmapFactory.decodeResource(getResources(), R.drawable.menudigitalapp);
        }
        alertImage.setImageBitmap(bitmapApp);
        titleText.setText(getActivity().getResources().getString(R.string.confirmarDescarga));
        // Example: id 1 gives the SR confirmation text, then " 9.5 PRO. ", then the reminder
        // string.
        messageText.setText(((id == 1) ? activity.getResources().getString(R.string.textoConfirmarSR) : activity.getResources().getString(R.string.textoConfirmarMenu)) + " " + 9.5 + " PRO. " + getActivity().getResources().getString(R.string.recordatorio));
        cancelButton.setOnClickListener(v -> {
            DialogoConfirmarDescarga.this.dismiss();
        });

        // Continue does not dismiss; the dialog stays open after the download call.
        continueButton.setOnClickListener(v -> {
            Metodos.descargarAplicacionGooglePlay(getActivity(), id, version, email, seriefabrica, serie);
        });
        return alertDialogBuilder.create();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof IDialogImplementation)) {
            onDetach();
        }
        listener = (IDialogImplementation) activity;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        if (!(childFragment.getActivity() instanceof IDialogImplementation)) {
            dismiss();
        }
        listener = (IDialogImplementation) childFragment.getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof IDialogImplementation)) {
            onDetach();
        }
        listener = (IDialogImplementation) context;
    }
}
