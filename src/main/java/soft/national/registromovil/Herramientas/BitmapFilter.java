/*
 * Produces a greyscale copy of a bitmap, used for the module logo that is not chosen.
 */
package soft.national.registromovil.Herramientas;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BitmapFilter {

    /**
     * Estilo 1: la imagen en escala de grises, para el módulo que no está elegido. Otros estilos
     * devuelven la imagen sin cambios.
     */
    public static Bitmap changeStyle(Bitmap bitmap, int style) {
        if (style != 1) {
            return bitmap;
        }
        int ancho = bitmap.getWidth(), alto = bitmap.getHeight();
        int[] pixeles = new int[ancho * alto];
        bitmap.getPixels(pixeles, 0, ancho, 0, 0, ancho, alto);
        for (int i = 0; i < pixeles.length; i++) {
            int p = pixeles[i];
            // Weighted luma, for example pure red (255,0,0) gives 0.299*255 = 76.2, truncated to
            // 76.
            int gris = (int) (0.299 * Color.red(p) + 0.587 * Color.green(p) + 0.114 * Color.blue(p));
            // Alpha is kept, so the transparent edges of a logo stay transparent.
            pixeles[i] = Color.argb(Color.alpha(p), gris, gris, gris);
        }
        // The result goes into a new bitmap, so the input is left unchanged.
        Bitmap resultado = Bitmap.createBitmap(ancho, alto, Bitmap.Config.ARGB_8888);
        resultado.setPixels(pixeles, 0, ancho, 0, 0, ancho, alto);
        return resultado;
    }
}
