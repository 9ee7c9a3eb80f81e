/*
 * Runs as one Robolectric test: starts ServidorServicios, points the preferences at it, polls
 * SplashScreen up to 500 times at 20 ms for the activity it starts, opens Inicio with that intent,
 * idles about two seconds, then prints the shown texts of Inicio and of any open dialog.
 */
package servidor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import soft.national.registromovil.Inicio;
import soft.national.registromovil.SplashScreen;

/**
 * Stand-in for the device: Robolectric is the app's host here. Starts the stub server on
 * 127.0.0.1, points the "Configuracion" preferences at it, opens the launcher activity
 * (SplashScreen) and prints what Inicio then shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {

    @Test
    public void iniciar() throws Exception {
        ServidorServicios servidor = new ServidorServicios();
        Context contexto = RuntimeEnvironment.getApplication();
        contexto.getSharedPreferences("Configuracion", Context.MODE_PRIVATE).edit()
                .putString("Servidor", "127.0.0.1").putString("Puerto", String.valueOf(servidor.puerto())).commit();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent siguiente = null;
        for (int i = 0; i < 500 && siguiente == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            siguiente = shadowOf(splash).getNextStartedActivity();
        }
        Inicio inicio = Robolectric.buildActivity(Inicio.class, siguiente).setup().get();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Pantalla: " + inicio.getClass().getSimpleName());
        System.out.println("Título: " + inicio.toolbar.getTitle());
        System.out.println("Subtítulo: " + inicio.toolbar.getSubtitle());
        imprimir(inicio, inicio.findViewById(android.R.id.content));
        for (Fragment fragment : inicio.getFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                System.out.println("Diálogo " + fragment.getTag() + ":");
                imprimir(inicio, ((DialogFragment) fragment).getDialog().getWindow().getDecorView());
            }
        }
        servidor.detener();
    }

    private static void imprimir(Activity activity, View vista) {
        if (!vista.isShown()) return;
        if (vista instanceof TextView && vista.getId() != View.NO_ID && ((TextView) vista).length() > 0) {
            TextView texto = (TextView) vista;
            String pista = texto.getHint() == null ? "" : " (" + texto.getHint() + ")";
            System.out.println(activity.getResources().getResourceEntryName(vista.getId()) + ": " + texto.getText() + pista);
        } else if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                imprimir(activity, ((ViewGroup) vista).getChildAt(i));
            }
        }
    }
}
