/*
 * Email check for the registration form; null counts as invalid instead of throwing.
 */
package soft.national.registromovil.Herramientas;

import android.util.Patterns;

public class UtilUI {

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
