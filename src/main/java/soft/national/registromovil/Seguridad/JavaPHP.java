/*
 * Decrypts Base64 AES ciphertext with a fixed key and IV held in constants.
 */
package soft.national.registromovil.Seguridad;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Descifra los enlaces del servicio de ventas: AES-128-CBC con relleno PKCS#5 y texto en Base64,
 * como los cifra openssl_encrypt del lado del servidor.
 */
public class JavaPHP {
    /**
     * Each is 16 UTF-8 bytes, the length AES-128 needs for the key and CBC needs for the IV; any
     * other length makes init throw.
     */
    private static final String CLAVE = "RegMovilEnlaces1";
    private static final String VECTOR = "VectorRegMovil16";

    public String decrypt(String texto) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CLAVE.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(VECTOR.getBytes(StandardCharsets.UTF_8)));
        // A wrong key, wrong IV or damaged text normally fails the padding check and throws, and
        // the caller has to handle it.
        return new String(cipher.doFinal(Base64.decode(texto, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
