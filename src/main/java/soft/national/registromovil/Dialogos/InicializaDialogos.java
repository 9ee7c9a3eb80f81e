/*
 * Shows the app's dialog fragments through one FragmentManager held in a static field. getInstance
 * creates the single instance on first use and replaces the stored manager on every call. As a
 * result, each show method uses the manager from the most recent getInstance call, and getInstance
 * must run before any show method. Each show method builds its fragment, packs its inputs into a
 * Bundle under the keys that dialog reads, shows it under a fixed tag and returns it. The confirm,
 * about and module-selection methods first look up their tag and return null if a fragment with it
 * is already present; the others add a new instance on every call.
 */
package soft.national.registromovil.Dialogos;

import android.app.FragmentManager;
import android.os.Bundle;

/* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
*
* Descripción: Clase singleton para inicializar y mostrar dialogos.
*
*  * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */

public class InicializaDialogos {
    public static InicializaDialogos instance;

    public static FragmentManager fragmentManager;

    /**
     * The manager argument overwrites the static one even when the instance already exists.
     * Passing the current activity's manager therefore keeps later dialogs attached to that
     * activity.
     */
    public static InicializaDialogos getInstance(FragmentManager fragmentManagerInstance) {
        if (instance == null) {
            instance = new InicializaDialogos();
        }
        fragmentManager = fragmentManagerInstance;

        return instance;
    }

    public DialogoConfirmarDescarga showDialogoConfirmar(int idAplicacion, String mensaje, String email, String serieFabrica) {
        // A second call while a "Confirmar" fragment is present shows nothing and returns null, so
        // callers must handle a null result.
        if (fragmentManager.findFragmentByTag("Confirmar") == null) {
            DialogoConfirmarDescarga confirmar = new DialogoConfirmarDescarga();

            Bundle bundle = new Bundle();
            bundle.putInt("id", idAplicacion);
            bundle.putString("version", mensaje);
            bundle.putString("email", email);
            bundle.putString("seriefabrica", serieFabrica);
            confirmar.setArguments(bundle);

            confirmar.show(fragmentManager, "Confirmar");
            return confirmar;
        }
        return null;

    }

    /**
     * There is no tag lookup here, so repeated calls stack another "Aviso" dialog each time.
     */
    public DialogoAviso showDialogoAviso(int tipoAviso) {
        DialogoAviso aviso = new DialogoAviso();
        Bundle args = new Bundle();
        args.putInt("tipoAviso", tipoAviso);
        aviso.setArguments(args);
        aviso.show(fragmentManager, "Aviso");
        return aviso;
    }

    public DialogoAcercade showDialogoAcercade() {
        // If an "Acercade" fragment is already present, nothing is shown and null is returned.
        if (fragmentManager.findFragmentByTag("Acercade") == null) {
            DialogoAcercade acercade = new DialogoAcercade();
            acercade.show(fragmentManager, "Acercade");
            return acercade;
        }
        return null;
    }

    public DialogoDispositivoNoCompatible showDialogNoCompat() {
        DialogoDispositivoNoCompatible dispositivoNoCompatible = new DialogoDispositivoNoCompatible();
        dispositivoNoCompatible.show(fragmentManager, "DispositivoNoCompatible");
        return dispositivoNoCompatible;
    }

    public DialogoSeleccionaModulo showDialogoSeleccionaModulo(String mensaje, int id, String email, String serieFabrica) {
        // The lookup and the show call use the same tag string, "SelecionaModulo". If one is
        // changed without the other, duplicate dialogs can appear.
        if (fragmentManager.findFragmentByTag("SelecionaModulo") == null) {
            DialogoSeleccionaModulo seleccionaModulo = new DialogoSeleccionaModulo();
            Bundle args = new Bundle();
            // The message goes under "version", which DialogoSeleccionaModulo reads into its
            // version field; "id" is read back with a default of 0.
            args.putString("version", mensaje);
            args.putInt("id", id);
            args.putString("email", email);
            args.putString("seriefabrica", serieFabrica);
            seleccionaModulo.setArguments(args);
            seleccionaModulo.show(fragmentManager, "SelecionaModulo");
            return seleccionaModulo;
        }
        return null;
    }

    /**
     * Title and message travel under "TituloDialogo" and "MensajeDialogo". Each call adds a new
     * loading dialog, even if one is already showing.
     */
    public DialogoLoading showDialogoLoading(String titulo, String mensaje) {
        DialogoLoading loading = new DialogoLoading();
        Bundle args = new Bundle();
        args.putString("TituloDialogo", titulo);
        args.putString("MensajeDialogo", mensaje);
        loading.setArguments(args);
        loading.show(fragmentManager, "Loading");
        return loading;
    }

    public DialogoAppInstalada showDialogoAppInstalada(String verificado) {
        DialogoAppInstalada mensaje = new DialogoAppInstalada();
        Bundle args = new Bundle();
        args.putString("verifica", verificado);
        mensaje.setArguments(args);
        mensaje.show(fragmentManager, "AppInstalada");
        return mensaje;
    }

    public DialogoMemoriaInsuficiente showDialogoSinMemoria() {
        DialogoMemoriaInsuficiente memoria = new DialogoMemoriaInsuficiente();
        memoria.show(fragmentManager, "SinMemoria");
        return memoria;
    }
}
