/*
 * Plain data holder that ConectarWS turns into JSON with Gson, adding idaplicacion. The field
 * names therefore become the JSON keys the registration service receives.
 */
package soft.national.registromovil.Entidades;

/* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
*
* Descripción: Datos que se envían al servicio de registro.
*
*  * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */

public class RegistroCorreo {
    public String email;
    public String claveUnica;
    public String ambiente;
    public String serieFabrica;
    public int numeroImeis;

    /**
     * Every value is stored as given, without checks.
     */
    public RegistroCorreo(String email, String claveUnica, String ambiente, String serieFabrica, int numeroImeis) {
        this.email = email;
        this.claveUnica = claveUnica;
        this.ambiente = ambiente;
        this.serieFabrica = serieFabrica;
        this.numeroImeis = numeroImeis;
    }
}
