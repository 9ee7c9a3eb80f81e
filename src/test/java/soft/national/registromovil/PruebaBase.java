/*
 * Gives every Robolectric test a fresh server and known app state, then offers the waits and view
 * lookups the tests share. Before each test it starts ServidorServicios on a free port, writes its
 * address and port into the preferences Inicio reads, allows unknown sources and clears the static
 * serial; after each test the server stops. Background calls post to the main looper, so tests
 * must pass through esperar or dialogo rather than reading views right after a click.
 */
package soft.national.registromovil;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import servidor.ServidorServicios;
import soft.national.registromovil.Herramientas.Metodos;

/**
 * Shared set-up: the stub server on 127.0.0.1, the "Configuracion" preferences pointing at it,
 * installing from unknown sources allowed and the tutorial already seen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaBase {
    /**
     * A new instance per test, so recorded sales, serials and disabled emails never carry over.
     */
    protected ServidorServicios servidor;
    protected Context contexto;

    @Before
    public void iniciarServidor() throws Exception {
        servidor = new ServidorServicios();
        contexto = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the values are in place before any activity is built;
        // primerUso false skips the tutorial.
        contexto.getSharedPreferences("Configuracion", Context.MODE_PRIVATE).edit()
                .putString("Servidor", "127.0.0.1").putString("Puerto", String.valueOf(servidor.puerto()))
                .putBoolean("primerUso", false).commit();
        Settings.Secure.putInt(contexto.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 1);
        // Metodos.serieFabrica is static and outlives a test; RegistroTest relies on it starting
        // empty.
        Metodos.serieFabrica = "";
    }

    @After
    public void detenerServidor() {
        servidor.detener();
    }

    /** Runs the main looper, its clock going on, until the condition holds (background tasks post their results). */
    protected static void esperar(BooleanSupplier condicion) {
        // A 15-second real-time deadline: each round advances the looper's clock by 20 ms and runs
        // what is due, then sleeps 20 ms so the HTTP threads can answer.
        for (long fin = System.currentTimeMillis() + 15000; System.currentTimeMillis() < fin; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condicion.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("the condition was not met in time");
    }

    /** Inicio started as the launcher would open it, with the service paths loaded. */
    protected Inicio abrirInicio() {
        Inicio inicio = Robolectric.buildActivity(Inicio.class).setup().get();
        // A non-empty listPath is the sign that start-up work has finished.
        esperar(() -> inicio.listPath != null && !inicio.listPath.isEmpty());
        return inicio;
    }

    /** Types the email and taps Registrar, then waits for the registration answer. */
    protected static void registrar(Inicio inicio, String email) {
        inicio.correo.setText(email);
        inicio.circularButtonConsulta.performClick();
        // The first check follows an idle, so the click's posted work has run before a hidden
        // progress counts as done.
        esperar(() -> inicio.progressregistrar.getVisibility() != View.VISIBLE);
    }

    /** The content of the dialog fragment shown under this tag. */
    protected static View dialogo(Activity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        // A tag that is not shown gives null here, and the next line then throws.
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        return fragment.getDialog().getWindow().getDecorView();
    }

    protected static String texto(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Cuts the network, as isOnline sees it. */
    protected void desconectar() {
        ConnectivityManager cm = (ConnectivityManager) contexto.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Whether a shown view under root carries exactly this text. */
    protected static boolean muestra(View root, String texto) {
        // isShown checks every ancestor too, so text inside a hidden container never matches.
        if (root.isShown() && root instanceof TextView && texto.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (muestra(((ViewGroup) root).getChildAt(i), texto)) return true;
            }
        }
        return false;
    }
}
