/*
 * Records the chosen module on a DialogoSeleccionaModulo and redraws both logos. seleccionar is
 * shared with MenuClickListener, so the rule for which logo turns grey lives in one place.
 */
package soft.national.registromovil.Dialogos;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import soft.national.registromovil.Herramientas.BitmapFilter;
import soft.national.registromovil.R;

/**
 * Elige el módulo SRM (1): su logo normal y el del menú en gris.
 */
public class SrmClickListener implements View.OnClickListener {
    public DialogoSeleccionaModulo dialogo;

    public SrmClickListener(DialogoSeleccionaModulo dialogo) {
        this.dialogo = dialogo;
    }

    @Override
    public void onClick(View v) {
        seleccionar(dialogo, 1, R.string.selecionado9);
    }

    /**
     * Deja elegido el módulo moduleId (1 SRM, 2 menú) con el otro logo en gris.
     */
    static void seleccionar(DialogoSeleccionaModulo dialogo, int moduleId, int texto) {
        // AcceptClickListener later sends this moduleId to the confirmation dialog.
        dialogo.moduleId = moduleId;
        Resources recursos = dialogo.hostActivity.getResources();
        // Both logos are decoded again on every click, so the grey copy is always made from the
        // original colours and never from an image that is already grey.
        Bitmap srm = BitmapFactory.decodeResource(recursos, R.drawable.logosrm);
        Bitmap menu = BitmapFactory.decodeResource(recursos, R.drawable.logoemenu);
        // Any moduleId other than 1 or 2 turns both logos grey.
        dialogo.imgSrm.setImageBitmap(moduleId == 1 ? srm : BitmapFilter.changeStyle(srm, 1));
        dialogo.imgMenu.setImageBitmap(moduleId == 2 ? menu : BitmapFilter.changeStyle(menu, 1));
        dialogo.sistemaText.setText(recursos.getString(texto));
    }
}
