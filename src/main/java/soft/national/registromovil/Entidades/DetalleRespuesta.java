/*
 * Groups the detail part of a response: request id, factory serial, state, link and an array of
 * Aplicaciones entries. RespuestaVenta nests one of these beside its code and message.
 */
package soft.national.registromovil.Entidades;

/* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
*
* Descripción: Definición de la clase DetalleRespuesta.
*
*  * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */

public class DetalleRespuesta {
    public int idsolicitud;
    public String seriefabrica;
    public int estado;
    public String enlace;

    /**
     * The array is null until set. getAplicaciones returns this same array reference, so changes
     * made to its elements are seen by this object.
     */
    public Aplicaciones aplicaciones[];

    public Aplicaciones[] getAplicaciones() {
        return aplicaciones;
    }

    public String getEnlace() {
        return enlace;
    }

    public int getEstado() {
        return estado;
    }

    public int getIdsolicitud() {
        return idsolicitud;
    }

    public String getSeriefabrica() {
        return seriefabrica;
    }

    public void setAplicaciones(Aplicaciones[] aplicaciones) {
        this.aplicaciones = aplicaciones;
    }

    public void setEnlace(String enlace) {
        this.enlace = enlace;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    public void setIdsolicitud(int idsolicitud) {
        this.idsolicitud = idsolicitud;
    }

    public void setSeriefabrica(String seriefabrica) {
        this.seriefabrica = seriefabrica;
    }
}
