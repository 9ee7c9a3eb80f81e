/*
 * Robolectric tests of the start-up flow: the splash screen's version decision, the update notice,
 * and the guided tours of Inicio and IntroduccionApp. servidor, contexto, esperar, dialogo, texto
 * and abrirInicio come from PruebaBase.
 */
package soft.national.registromovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.github.amlcurran.showcaseview.ShowcaseView;

import soft.national.registromovil.Herramientas.Metodos;
import soft.national.registromovil.Introduccion.IntroduccionApp;

public class ArranqueTest extends PruebaBase {

    /**
     * The splash screen decides on a worker thread, so this polls until either an activity start
     * or the "Loading" dialog appears. In the dialog case it returns null.
     */
    private Intent siguienteDe(SplashScreen splash) {
        Intent[] siguiente = new Intent[1];
        // The one-element array lets the lambda keep the intent it found.
        esperar(() -> (siguiente[0] = shadowOf(splash).getNextStartedActivity()) != null || splash.getFragmentManager().findFragmentByTag("Loading") != null);
        return siguiente[0];
    }

    @Test
    public void elLanzadorAbreInicioCuandoNoHayVersionMasNueva() {
        // 1.1.10 is older than 1.2.9 even though its last part is higher.
        servidor.publicarVersion(110, "1.1.10");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent siguiente = siguienteDe(splash);
        assertEquals(Inicio.class.getName(), siguiente.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unaVersionMasNuevaMuestraElAvisoYOkVuelveAlInicio() {
        // A newer version keeps the splash screen open and shows the notice with its warning icon
        // and without a progress bar.
        servidor.publicarVersion(200, "1.3.0");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertNull(siguienteDe(splash));
        View aviso = dialogo(splash, "Loading");
        assertEquals(splash.getString(R.string.versionappp), texto(aviso, R.id.uxtitleloading));
        assertTrue(aviso.findViewById(R.id.imgAdvertencia).isShown());
        assertFalse(aviso.findViewById(R.id.progress).isShown());
        aviso.findViewById(R.id.btnOK).performClick();
        // Pressing OK starts SplashScreen again, so the check runs once more.
        assertEquals(SplashScreen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void elTutorialDelPrimerUsoSeRecorreYNoVuelve() {
        // Forces first use, so Inicio shows its tour.
        Metodos.setPrimerUso(contexto, true);
        Inicio inicio = abrirInicio();
        View siguiente = inicio.showcaseView.findViewById(com.github.amlcurran.showcaseview.R.id.showcase_button);
        // After four taps the email field is still disabled; the fifth ends the tour and enables
        // it.
        for (int i = 0; i < 4; i++) {
            siguiente.performClick();
        }
        assertFalse(inicio.correo.isEnabled());
        siguiente.performClick();
        assertTrue(inicio.correo.isEnabled());
        assertEquals("", inicio.correo.getText().toString());
        assertEquals(inicio.getString(R.string.correo), inicio.input_correo.getHint().toString());
        assertTrue(inicio.circularButtonConsulta.isShown());
        // Once the tour ends, Inicio holds a unique key. A second Inicio shows no tour because
        // primerUso was cleared.
        assertFalse(inicio.claveUnica.isEmpty());
        assertNull(abrirInicio().showcaseView);
    }

    @Test
    public void introduccionRecorreSusSietePasos() {
        IntroduccionApp intro = Robolectric.buildActivity(IntroduccionApp.class).setup().get();
        ShowcaseView showcase = intro.showcase;
        View siguiente = showcase.findViewById(com.github.amlcurran.showcaseview.R.id.showcase_button);
        // Five taps reach the step that shows the download button, the sixth hides it, and the
        // seventh finishes with count 7 and the email fields enabled.
        for (int i = 0; i < 5; i++) {
            siguiente.performClick();
        }
        assertTrue(intro.circularButtonDescarga.isShown());
        siguiente.performClick();
        assertFalse(intro.circularButtonDescarga.isShown());
        siguiente.performClick();
        assertEquals(7, intro.count);
        assertTrue(intro.correo.isEnabled());
        assertTrue(intro.confirmarMail.isEnabled());
        assertEquals("", intro.correo.getText().toString());
        assertTrue(intro.circularButtonConsulta.isShown());
    }
}
