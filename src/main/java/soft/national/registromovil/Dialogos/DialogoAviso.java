/*
 * One notice dialog for several cases, chosen by the int argument "tipoAviso". Type 0 keeps the
 * layout's own text and its button opens this app's system settings page. Type 1 reports an
 * incompatible OS and its button finishes the host activity. Types 2 and 3 show permission notices
 * whose button only dismisses; type 3 adds a red title and bold text.
 */
package soft.national.registromovil.Dialogos;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import soft.national.registromovil.R;

public class DialogoAviso extends DialogFragment {

    /**
     * 0 when there are no arguments, and Bundle.getInt also returns 0 for a missing key. Any value
     * outside 0 to 3 matches no case, so the button gets no listener.
     */
    public int avisoType = 0;
    public ImageView avisoImage;
    public Button ajustes ;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.fragment_aviso, null);
        alertDialogBuilder.setView(view);
        // Not cancelable, so the button is the only way to act on the notice.
        setCancelable(false);
        ajustes = view.findViewById(R.id.btnAjustes);
        avisoImage = view.findViewById(R.id.imageAviso);
        TextView titulo = view.findViewById(R.id.txtTituloAviso);
        TextView mensaje = view.findViewById(R.id.txtAviso);
        // Every notice type uses the same blue tint on the image.
        avisoImage.setColorFilter(getResources().getColor(R.color.azul_lolipop));
        Bundle args = getArguments();
        if (args != null) {
            avisoType = args.getInt("tipoAviso");
        }
        switch (avisoType) {
            case 0:
                // Opens the app's system settings screen
                ajustes.setOnClickListener(v -> {
                    // The package URI built from this app's package name makes settings open this
                    // app's details page, where the user can change its permissions.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                    startActivity(intent);
                    dismiss();
                });
                break;
            case 1:
                titulo.setText(getActivity().getResources().getString(R.string.tituloSOIncompatible));
                mensaje.setText(getActivity().getResources().getString(R.string.SoIncompatible));
                ajustes.setText("OK");
                // Finishes the host activity without dismissing the dialog first; the dialog goes
                // away with its activity.
                ajustes.setOnClickListener(v -> getActivity().finish());
                break;
            case 2:
                titulo.setText(getString(R.string.tituloAviso));
                mensaje.setText(getString(R.string.permisos));
                ajustes.setText(getString(R.string.ok));
                ajustes.setOnClickListener(v -> dismiss());
                break;
            case 3:
                titulo.setText(getString(R.string.tituloAviso));
                // Type 3 differs from type 2 only in its message and in the red and bold styling.
                titulo.setTextColor(Color.RED);
                mensaje.setText(getString(R.string.permisos2));
                mensaje.setTypeface(Typeface.DEFAULT_BOLD);
                ajustes.setText(getString(R.string.ok));
                ajustes.setTypeface(Typeface.DEFAULT_BOLD);
                ajustes.setOnClickListener(v -> dismiss());
                break;
        }
        return alertDialogBuilder.create();
    }

}
