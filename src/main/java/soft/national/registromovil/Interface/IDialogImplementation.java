package soft.national.registromovil.Interface;

public interface IDialogImplementation {
    void mostrarelementosluegoderegistro(String color1, String color2, String color3);
    void ejecutarasynctaskdescarga(int numerodescargas, String tiposerviciosok);
    void ejecutarsegundadescarga();
    void ocultarelementosregistro();
}
