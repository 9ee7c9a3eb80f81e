/*
 * Checks the dialog fragments that Inicio shows, each opened either by Inicio's own start-up
 * checks or directly through InicializaDialogos, then found by its tag with PruebaBase.dialogo and
 * driven by clicking its buttons. Every test verifies the text a dialog carries and what its main
 * button does: dismiss itself, start another activity, open another dialog or finish Inicio. The
 * tag strings must match the ones the dialogs are committed under, spelling included.
 */
package soft.national.registromovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import soft.national.registromovil.Dialogos.DialogoConfirmarDescarga;
import soft.national.registromovil.Dialogos.DialogoSeleccionaModulo;
import soft.national.registromovil.Dialogos.InicializaDialogos;
import soft.national.registromovil.Herramientas.Metodos;

public class DialogosTest extends PruebaBase {

    /**
     * Each call asks InicializaDialogos for an instance bound to this Inicio's fragment manager,
     * so dialogs land where dialogo and abierto look.
     */
    private static InicializaDialogos dialogos(Inicio inicio) {
        return InicializaDialogos.getInstance(inicio.getFragmentManager());
    }

    private static boolean abierto(Inicio inicio, String tag) {
        FragmentManager fm = inicio.getFragmentManager();
        // Dismissal is committed as a pending transaction; running it first keeps a just-closed
        // dialog from still being found.
        fm.executePendingTransactions();
        return fm.findFragmentByTag(tag) != null;
    }

    @Test
    public void origenesDesconocidosDesactivadosAvisaYAbreLosAjustes() {
        // Overrides the base set-up's 1 before Inicio is created, so its start-up check sees
        // unknown sources blocked, hides the email and register controls and shows only the
        // settings button.
        Settings.Secure.putInt(contexto.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0);
        Inicio inicio = abrirInicio();
        assertFalse(inicio.circularButtonConsulta.isShown());
        assertFalse(inicio.input_correo.isShown());
        View aviso = dialogo(inicio, "Aviso");
        assertEquals(inicio.getString(R.string.tituloOrigenes), texto(aviso, R.id.txtTituloAviso));
        assertFalse(aviso.findViewById(R.id.btnCancelar).isShown());
        aviso.findViewById(R.id.btnAjustes).performClick();
        Intent ajustes = shadowOf(inicio).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, ajustes.getAction());
        // The settings intent targets this app's own details page through a package: URI.
        assertEquals("package:" + inicio.getPackageName(), ajustes.getDataString());
    }

    @Test
    public void sinInternetMuestraElAvisoConBotonOk() {
        desconectar();
        // Built directly rather than with abrirInicio, which waits up to 15 seconds for the
        // service paths.
        Inicio inicio = Robolectric.buildActivity(Inicio.class).setup().get();
        View aviso = dialogo(inicio, "Loading");
        // The Loading dialog serves as the no-internet notice here: fixed title, OK button shown
        // and progress hidden.
        assertEquals("Aviso", texto(aviso, R.id.uxtitleloading));
        assertEquals(inicio.getString(R.string.mensajesininternet), texto(aviso, R.id.uxmessageloading));
        assertTrue(aviso.findViewById(R.id.btnOK).isShown());
        assertFalse(aviso.findViewById(R.id.progress).isShown());
        aviso.findViewById(R.id.btnOK).performClick();
        assertFalse(abierto(inicio, "Loading"));
    }

    @Test
    public void permisoNegadoAvisaYDesdeElSextoInsiste() {
        Inicio inicio = abrirInicio();
        String[] permisos = Metodos.permisos();
        // Request code 1 with a single denied result; the permission list comes from
        // Metodos.permisos.
        int[] negado = {PackageManager.PERMISSION_DENIED};
        inicio.onRequestPermissionsResult(1, permisos, negado);
        View aviso = dialogo(inicio, "Aviso");
        assertEquals(inicio.getString(R.string.permisos), texto(aviso, R.id.txtAviso));
        aviso.findViewById(R.id.btnAjustes).performClick();
        // One denial plus five more, each followed by a settings tap (six taps in all), so the
        // seventh denial must switch the text from permisos to permisos2.
        for (int i = 0; i < 5; i++) {
            inicio.onRequestPermissionsResult(1, permisos, negado);
            dialogo(inicio, "Aviso").findViewById(R.id.btnAjustes).performClick();
        }
        inicio.onRequestPermissionsResult(1, permisos, negado);
        assertEquals(inicio.getString(R.string.permisos2), texto(dialogo(inicio, "Aviso"), R.id.txtAviso));
    }

    @Test
    public void sistemaIncompatibleCierraLaApp() {
        Inicio inicio = abrirInicio();
        // Code 1 selects the incompatible-system text, and its button must finish Inicio.
        dialogos(inicio).showDialogoAviso(1);
        View aviso = dialogo(inicio, "Aviso");
        assertEquals(inicio.getString(R.string.SoIncompatible), texto(aviso, R.id.txtAviso));
        aviso.findViewById(R.id.btnAjustes).performClick();
        assertTrue(inicio.isFinishing());
    }

    @Test
    public void acercaDeMuestraLaVersionYSeCierra() {
        Inicio inicio = abrirInicio();
        dialogos(inicio).showDialogoAcercade();
        View acercade = dialogo(inicio, "Acercade");
        // 1.2.9 is the versionname that /paths returns.
        assertTrue(texto(acercade, R.id.txtAviso).contains("1.2.9"));
        assertEquals(inicio.getString(R.string.información), texto(acercade, R.id.txtTituloAviso));
        acercade.findViewById(R.id.btnAjustes).performClick();
        assertFalse(abierto(inicio, "Acercade"));
    }

    @Test
    public void appInstaladaContinuaDesdeElArranque() {
        Inicio inicio = abrirInicio();
        dialogos(inicio).showDialogoAppInstalada("RV");
        View aviso = dialogo(inicio, "AppInstalada");
        assertTrue(aviso.findViewById(R.id.btnCancelar).isShown());
        aviso.findViewById(R.id.btnAjustes).performClick();
        // Accepting restarts from SplashScreen and finishes this Inicio.
        assertEquals(SplashScreen.class.getName(), shadowOf(inicio).getNextStartedActivity().getComponent().getClassName());
        assertTrue(inicio.isFinishing());
    }

    @Test
    public void confirmarDescargaAbreLaTienda() {
        Inicio inicio = abrirInicio();
        // Module id 1 gives a text starting with textoConfirmarSR and a button that opens
        // linkcomandero.
        dialogos(inicio).showDialogoConfirmar(1, "9.5", "ana@ejemplo.com", "SERIE");
        View confirmar = dialogo(inicio, "Confirmar");
        assertTrue(texto(confirmar, R.id.txtAviso).startsWith(inicio.getString(R.string.textoConfirmarSR)));
        confirmar.findViewById(R.id.btnAjustes).performClick();
        Intent tienda = shadowOf(inicio).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tienda.getAction());
        assertEquals(inicio.getString(R.string.linkcomandero), tienda.getDataString());
    }

    @Test
    public void seleccionaModuloCambiaCancelaYConfirma() {
        Inicio inicio = abrirInicio();
        // Starts on module 1; imgMenu sets moduleId to 2 and imgSRM back to 1, each updating the
        // selected-system label.
        DialogoSeleccionaModulo selecciona = dialogos(inicio).showDialogoSeleccionaModulo("9.5", 1, "ana@ejemplo.com", "SERIE");
        View vista = dialogo(inicio, "SelecionaModulo");
        vista.findViewById(R.id.imgMenu).performClick();
        assertEquals(2, selecciona.moduleId);
        assertEquals(inicio.getString(R.string.seleccionadoMenu), texto(vista, R.id.txtsistemaseleccionado));
        vista.findViewById(R.id.imgSRM).performClick();
        assertEquals(1, selecciona.moduleId);
        assertEquals(inicio.getString(R.string.selecionado9), texto(vista, R.id.txtsistemaseleccionado));
        vista.findViewById(R.id.imgMenu).performClick();
        // Accepting with module 2 closes the selector and opens Confirmar carrying that id and the
        // serial passed in.
        vista.findViewById(R.id.btnAceptarSelecciona).performClick();
        assertFalse(abierto(inicio, "SelecionaModulo"));
        DialogoConfirmarDescarga confirmar = (DialogoConfirmarDescarga) inicio.getFragmentManager().findFragmentByTag("Confirmar");
        assertEquals(2, confirmar.id);
        assertEquals("SERIE", confirmar.seriefabrica);

        dialogos(inicio).showDialogoSeleccionaModulo("9.5", 1, "ana@ejemplo.com", "SERIE");
        // The cancel path only has to close the selector.
        dialogo(inicio, "SelecionaModulo").findViewById(R.id.btnCancelarSelecciona).performClick();
        assertFalse(abierto(inicio, "SelecionaModulo"));
    }

    @Test
    public void noCompatibleMuestraLaResolucionYCierra() {
        ActivityController<Inicio> controlador = Robolectric.buildActivity(Inicio.class).setup();
        dialogos(controlador.get()).showDialogNoCompat();
        // Idling here commits the fragment before recreate, so it must come back under the same
        // tag in the new Inicio.
        dialogo(controlador.get(), "DispositivoNoCompatible");
        Inicio inicio = controlador.recreate().get(); // as after a rotation
        View aviso = dialogo(inicio, "DispositivoNoCompatible");
        DisplayMetrics metrics = new DisplayMetrics();
        inicio.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // The text must name the real display size as width x height from getRealMetrics.
        assertTrue(texto(aviso, R.id.txtAviso).contains(metrics.widthPixels + "x" + metrics.heightPixels));
        aviso.findViewById(R.id.btnAjustes).performClick();
        assertTrue(inicio.isFinishing());
    }

    @Test
    public void sinMemoriaMuestraLaRamYCierra() {
        Inicio inicio = abrirInicio();
        dialogos(inicio).showDialogoSinMemoria();
        View aviso = dialogo(inicio, "SinMemoria");
        // The RAM figure must appear as digits, a point, two decimals and GB between spaces, such
        // as 3.72 GB.
        assertTrue(texto(aviso, R.id.txtAviso).matches(".* \\d+\\.\\d\\d GB .*"));
        aviso.findViewById(R.id.btnAjustes).performClick();
        assertTrue(inicio.isFinishing());
    }
}
