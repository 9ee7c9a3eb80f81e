/*
 * Declares four callbacks, which take registration result strings and download counts;
 * implementers define what each one does.
 */
package soft.national.registromovil.Interface;

public interface IDialogImplementation {
    void mostrarelementosluegoderegistro(String codigo, String mensaje, String causa);
    void ejecutarasynctaskdescarga(int numerodescargas, String tiposerviciosok);
    void ejecutarsegundadescarga();
    void ocultarelementosregistro();
}
