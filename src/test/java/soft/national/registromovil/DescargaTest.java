/*
 * Drives the download screen of Inicio end to end against ServidorServicios. Each test registers
 * an email so Metodos.serieFabrica holds the assigned serial, records a sale for that serial with
 * the app ids it wants, taps the download button and waits for the list. The helpers share one
 * order: registrado first, then a sale, then esperarLista before fila, because rows only exist
 * once the list is filled and laid out. Assertions then read the rows, the started activities and
 * the DialogoInternet screen that a row opens.
 */
package soft.national.registromovil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;

import servidor.ServidorServicios;
import soft.national.registromovil.Adaptadores.AdaptadorApps;
import soft.national.registromovil.Dialogos.DialogoInternet;
import soft.national.registromovil.Entidades.Aplicaciones;
import soft.national.registromovil.Herramientas.Metodos;

public class DescargaTest extends PruebaBase {

    /**
     * Registration must come before registrarVenta, since the sale is keyed on the serial the
     * server hands out here.
     */
    private Inicio registrado() {
        Inicio inicio = abrirInicio();
        registrar(inicio, "ana@ejemplo.com");
        return inicio;
    }

    /**
     * Waits for exactly this many entries, all marked downloaded, and a visible list; a sale with
     * a different count keeps it waiting until esperar fails after 15 seconds.
     */
    private static void esperarLista(Inicio inicio, int aplicaciones) {
        esperar(() -> inicio.listaAplicaciones.size() == aplicaciones
                && inicio.listaAplicaciones.stream().allMatch(Aplicaciones::isDescargado)
                && inicio.recyclerApps.isShown());
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView bind its rows; without
        // it findViewHolderForAdapterPosition finds no holder.
        inicio.recyclerApps.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        inicio.recyclerApps.layout(0, 0, 1080, 1920);
    }

    /**
     * Gives null for a position that has not been laid out, so call it only after esperarLista.
     */
    private static AdaptadorApps.ViewHolderApps fila(Inicio inicio, int posicion) {
        return (AdaptadorApps.ViewHolderApps) inicio.recyclerApps.findViewHolderForAdapterPosition(posicion);
    }

    @Test
    public void unaVentaDeDosAplicacionesLasDescargaYLasLista() throws Exception {
        Inicio inicio = registrado();
        // Ids 1 and 2 make /venta list two apps whose links point at /apps/1.apk and /apps/2.apk.
        servidor.registrarVenta(Metodos.serieFabrica, 1, 2);
        inicio.circularButtonDescarga.performClick();
        esperarLista(inicio, 2);

        assertEquals(inicio.getString(R.string.licencias), inicio.txtInfo.getText().toString());
        assertTrue(inicio.appsDescargadasText.getText().toString().contains(Build.MODEL.replace(Build.MANUFACTURER, "")));
        assertEquals(inicio.getString(R.string.seriedispositivo) + Metodos.serieFabrica, inicio.mensaje.getText().toString());
        assertFalse(inicio.circularButtonDescarga.isShown());
        assertEquals(2, inicio.recyclerApps.getAdapter().getItemCount());
        // Each chooser wraps an install intent whose content URI must read back exactly
        // archivo(id): 20002 bytes for id 2, then 20001 for id 1.
        for (int id = 2; id >= 1; id--) { // the latest started activity comes first
            Intent instalador = shadowOf(inicio).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, instalador.getAction());
            Uri apk = ((Intent) instalador.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
            try (InputStream in = inicio.getContentResolver().openInputStream(apk)) {
                assertArrayEquals(ServidorServicios.archivo(id), in.readAllBytes());
            }
        }
        // Whatever the line shows, the clipboard must receive the factory serial.
        inicio.mensajeReg.performLongClick(); // the line now holds the email
        ClipboardManager clipboard = (ClipboardManager) inicio.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(Metodos.serieFabrica, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void filaDeAplicacionInstaladaYSinVentaDeOtras() throws Exception {
        PackageInfo comandero = new PackageInfo();
        comandero.packageName = "soft.restaurant.comandero";
        // Marks this package as installed in the shadow package manager before Inicio opens, so
        // the row for app 1 shows installedIcon and its section reports the app as present.
        shadowOf(contexto.getPackageManager()).installPackage(comandero);
        Inicio inicio = registrado();
        servidor.registrarVenta(Metodos.serieFabrica, 1);
        inicio.circularButtonDescarga.performClick();
        esperarLista(inicio, 1);

        assertEquals(inicio.getString(R.string.licencia), inicio.txtInfo.getText().toString());
        AdaptadorApps.ViewHolderApps fila = fila(inicio, 0);
        assertEquals(inicio.getString(R.string.srm), fila.getTitleText().getText().toString());
        assertEquals(inicio.getString(R.string.tamanio) + " 50MB", fila.getSizeText().getText().toString());
        // The server sends revision "1.0." plus the id, so app 1 gives 1.0.1; the 50MB size is not
        // part of the sale reply.
        assertEquals(inicio.getString(R.string.versionappmobile) + " 1.0.1", fila.getRevisionText().getText().toString());
        ImageView estado = fila.getDownloadImage();
        assertSame(inicio.adaptadorApps.installedIcon, ((BitmapDrawable) estado.getDrawable()).getBitmap());

        // Drops the installer choosers left by the download, so the next started activity is the
        // one the tap starts.
        shadowOf(inicio).clearNextStartedActivities();
        fila.getCardApp().performClick();
        Intent abrir = shadowOf(inicio).getNextStartedActivity();
        // Builds DialogoInternet from the very intent the row started, so its extras decide which
        // section it shows.
        DialogoInternet dialogo = Robolectric.buildActivity(DialogoInternet.class, abrir).setup().get();
        assertTrue(dialogo.findViewById(R.id.linearComandero).isShown());
        assertFalse(dialogo.findViewById(R.id.btnDescargarApp).isShown());
    }

    @Test
    public void tocarUnaFilaAbreSuSeccionYElBotonLaTienda() {
        Inicio inicio = registrado();
        servidor.registrarVenta(Metodos.serieFabrica, 2);
        inicio.circularButtonDescarga.performClick();
        esperarLista(inicio, 1);
        AdaptadorApps.ViewHolderApps fila = fila(inicio, 0);
        // With no package installed for app 2, the row carries downloadIcon instead.
        assertSame(inicio.adaptadorApps.downloadIcon, ((BitmapDrawable) fila.getDownloadImage().getDrawable()).getBitmap());

        shadowOf(inicio).clearNextStartedActivities();
        fila.getCardApp().performClick();
        Intent abrir = shadowOf(inicio).getNextStartedActivity();
        assertEquals(DialogoInternet.class.getName(), abrir.getComponent().getClassName());
        DialogoInternet dialogo = Robolectric.buildActivity(DialogoInternet.class, abrir).setup().get();
        assertTrue(dialogo.findViewById(R.id.linearmenu).isShown());
        assertFalse(dialogo.findViewById(R.id.linearComandero).isShown());
        assertTrue(muestra(dialogo.findViewById(android.R.id.content), inicio.getString(R.string.menudigital)));
        dialogo.findViewById(R.id.btnDescargarApp).performClick();
        Intent tienda = shadowOf(dialogo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tienda.getAction());
        assertEquals(inicio.getString(R.string.linkmenu), tienda.getDataString());
    }

    @Test
    public void sinVentaMuestraReintentarQueDescargaTrasLaVenta() {
        Inicio inicio = registrado();
        inicio.circularButtonDescarga.performClick();
        esperar(() -> inicio.btnReintentar.isShown());
        assertFalse(inicio.progressdescargar.isShown());
        assertTrue(inicio.listaAplicaciones.isEmpty());

        servidor.registrarVenta(Metodos.serieFabrica, 3);
        inicio.btnReintentar.performClick();
        // The retry button must hide on the click itself, before the looper runs any posted
        // result.
        assertFalse(inicio.btnReintentar.isShown());
        esperarLista(inicio, 1);
        assertNotNull(fila(inicio, 0));
        assertEquals(inicio.getString(R.string.kiosko), fila(inicio, 0).getTitleText().getText().toString());
    }

    @Test
    public void sinRedDescargarPideConexion() {
        Inicio inicio = registrado();
        // With no active network, the download click shows errorWifi without starting the progress
        // indicator.
        desconectar();
        inicio.circularButtonDescarga.performClick();
        esperar(() -> muestra(inicio.view, inicio.getString(R.string.errorWifi)));
        assertFalse(inicio.progressdescargar.isShown());
    }
}
