/*
 * Decodes Base64 text to a UTF-8 string; invalid Base64 makes Base64.decode throw
 * IllegalArgumentException to the caller.
 */
package soft.national.registromovil.Seguridad;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Segunda capa de los enlaces: el texto descifrado por JavaPHP es el enlace en Base64.
 */
public class CodeAES {

    public static String decodeString(String texto) {
        return new String(Base64.decode(texto, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
