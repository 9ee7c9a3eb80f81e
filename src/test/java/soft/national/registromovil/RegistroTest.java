/*
 * Covers the email registration in Inicio against ServidorServicios. A valid address yields a
 * 15-character serial and the download button, while invalid or disabled addresses and a stopped
 * server leave registration open. The serial survives reopening the screen, and the version from
 * /paths reaches the toolbar.
 */
package soft.national.registromovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import soft.national.registromovil.Herramientas.Metodos;

public class RegistroTest extends PruebaBase {

    @Test
    public void correoValidoMuestraLaSerieYElBotonDeDescarga() {
        Inicio inicio = abrirInicio();
        // The surrounding spaces must still pass as a valid address.
        registrar(inicio, "  ana@ejemplo.com ");
        assertEquals(inicio.getString(R.string.exitoso), inicio.mensaje.getText().toString());
        assertEquals(15, Metodos.serieFabrica.length());
        assertTrue(inicio.mensajeReg.getText().toString().endsWith(Metodos.serieFabrica));
        assertTrue(inicio.circularButtonDescarga.isShown());
        assertFalse(inicio.correo.isEnabled());
    }

    @Test
    public void correoVacioOInvalidoPideUnCorreoValido() {
        Inicio inicio = abrirInicio();
        // Empty, no domain, and a space in place of @ must each show errorEmail without setting
        // any serial.
        for (String correo : new String[]{"", "ana@", "ana ejemplo.com"}) {
            inicio.correo.setText(correo);
            inicio.circularButtonConsulta.performClick();
            esperar(() -> muestra(inicio.view, inicio.getString(R.string.errorEmail)));
        }
        assertTrue(inicio.circularButtonConsulta.isShown());
        assertEquals("", Metodos.serieFabrica);
    }

    @Test
    public void correoDeshabilitadoLoDice() {
        // Set before opening, so the server answers HTTP 400 with a mensaje and the download
        // section stays GONE.
        servidor.deshabilitarCorreo("baja@ejemplo.com");
        Inicio inicio = abrirInicio();
        registrar(inicio, "baja@ejemplo.com");
        assertEquals(inicio.getString(R.string.correodeshabilitado), inicio.mensaje.getText().toString());
        assertTrue(inicio.circularButtonConsulta.isShown());
        assertEquals(View.GONE, inicio.linearDescargar.getVisibility());
    }

    @Test
    public void servidorCaidoMuestraServicioNoDisponible() {
        Inicio inicio = abrirInicio();
        // Stopped after start-up, so only the registration call finds no server.
        servidor.detener();
        inicio.correo.setText("ana@ejemplo.com");
        inicio.circularButtonConsulta.performClick();
        esperar(() -> muestra(inicio.view, inicio.getString(R.string.servicioNodisponible)));
        assertFalse(inicio.circularButtonDescarga.isShown());
    }

    @Test
    public void pulsacionLargaCopiaLaSerie() {
        Inicio inicio = abrirInicio();
        registrar(inicio, "ana@ejemplo.com");
        inicio.mensajeReg.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) inicio.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(Metodos.serieFabrica, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void reabrirConservaLaClaveYLaSerie() {
        Inicio inicio = abrirInicio();
        registrar(inicio, "ana@ejemplo.com");
        String serie = Metodos.serieFabrica;
        Inicio reabierta = abrirInicio();
        // claveUnica must be the same in a second Inicio; the server keys serials on email plus
        // claveUnica, so registering again returns the first serial.
        assertEquals(inicio.claveUnica, reabierta.claveUnica);
        registrar(reabierta, "ana@ejemplo.com");
        assertEquals(serie, Metodos.serieFabrica);
    }

    @Test
    public void acercaDeMuestraLaVersion() {
        Inicio inicio = abrirInicio();
        assertTrue(inicio.toolbar.getTitle().toString().contains("1.2.9"));
        // The About menu action shows a toast with the build's VERSION_NAME, while the title
        // carries the 1.2.9 from /paths.
        inicio.toolbar.getMenu().performIdentifierAction(R.id.acercade, 0);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(BuildConfig.VERSION_NAME));
    }
}
