/*
 * Builds a non-cancelable module-selection dialog from an inflated layout, reads its settings from
 * the fragment arguments, and then attaches click listeners to both images and both buttons. The
 * arguments are written under the keys "version", "id", "email" and "seriefabrica". The fields
 * filled from them are public, and each listener receives this fragment, so the listeners can
 * reach those values and the views. Only module id 1 changes the images and the label; any other
 * id keeps what the layout defines.
 */
package soft.national.registromovil.Dialogos;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import soft.national.registromovil.Herramientas.BitmapFilter;
import soft.national.registromovil.R;

public class DialogoSeleccionaModulo extends DialogFragment {

    /**
     * These fields are public and each listener is handed this fragment, so the listeners can read
     * the views and values captured in onCreateDialog.
     */
    public Activity hostActivity;
    public ImageView imgSrm, imgMenu;
    public TextView sistemaText;
    public String version, email, serieFabrica;
    public int moduleId;

    @Override
    public @Nullable
    Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        View mView = View.inflate(getActivity(), R.layout.fragment_seleccionamod, null);

        mBuilder.setView(mView);
        // This is set on the fragment, not on the builder. With it false, back presses and outside
        // touches do not dismiss the dialog, so closing it is left to code.
        setCancelable(false);

        hostActivity = getActivity();
        imgMenu = mView.findViewById(R.id.imgMenu);
        imgSrm = mView.findViewById(R.id.imgSRM);
        sistemaText = mView.findViewById(R.id.txtsistemaseleccionado);

        Button cancelar = mView.findViewById(R.id.btnCancelarSelecciona);
        Button aceptar = mView.findViewById(R.id.btnAceptarSelecciona);

        Bundle args = getArguments();
        // Without arguments, the string fields stay null and moduleId stays 0, so no image or
        // label change is applied. When a key is missing, it falls back to "" or 0.
        if (args != null) {
            version = args.getString("version", "");
            moduleId = args.getInt("id", 0);
            email = args.getString("email", "");
            serieFabrica = args.getString("seriefabrica", "");

            // For id 1, the logoemenu bitmap is passed through BitmapFilter.changeStyle with style
            // 1 before it is shown, the logosrm bitmap is shown as decoded, and the label gets the
            // selecionado9 string.
            if (moduleId == 1) {
                Bitmap oldBitmap = BitmapFactory.decodeResource(hostActivity.getResources(), R.drawable.logoemenu);
                Bitmap newBitmap = BitmapFilter.changeStyle(oldBitmap, 1);
                imgMenu.setImageBitmap(newBitmap);

                Bitmap bitmapSrm = BitmapFactory.decodeResource(hostActivity.getResources(), R.drawable.logosrm);
                imgSrm.setImageBitmap(bitmapSrm);

                sistemaText.setText(hostActivity.getResources().getString(R.string.selecionado9));
            }
        }

        // Listeners are attached whatever the module id, so the images and buttons respond even
        // when the layout defaults are kept.
        imgSrm.setOnClickListener(new SrmClickListener(this));

        imgMenu.setOnClickListener(new MenuClickListener(this));

        cancelar.setOnClickListener(new CancelClickListener(this));

        aceptar.setOnClickListener(new AcceptClickListener(this));

        return mBuilder.create();
    }
}
