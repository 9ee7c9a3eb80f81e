/*
 * Static fields shared between screens; each keeps its last value for the life of the process
 * until it is overwritten.
 */
package soft.national.registromovil.Herramientas;

/**
 * Datos que AdaptadorApps deja para Dialogos.DialogoInternet antes de abrirlo.
 */
public class Alertas {
    public static String aplicacion, appver, link;
    public static boolean AlerdiagYregistroAlcance, appInstalada;
    public static int idproducto, vistDialg, idcampoO;
    public static int[] origenAnimacion;
}
