/*
 * Marks the digital menu as the chosen module by calling SrmClickListener.seleccionar with module
 * 2 and the menu's "selected" text, so both buttons share the same grey-out logic.
 */
package soft.national.registromovil.Dialogos;

import android.view.View;

import soft.national.registromovil.R;

/**
 * Elige el módulo del menú digital (2): su logo normal y el de SRM en gris.
 */
public class MenuClickListener implements View.OnClickListener {
    public DialogoSeleccionaModulo dialogo;

    public MenuClickListener(DialogoSeleccionaModulo dialogo) {
        this.dialogo = dialogo;
    }

    @Override
    public void onClick(View v) {
        SrmClickListener.seleccionar(dialogo, 2, R.string.seleccionadoMenu);
    }
}
