/*
 * Models a response with an integer code, a message and a nested DetalleRespuesta. That nested
 * object carries the request detail and its Aplicaciones array.
 */
package soft.national.registromovil.Entidades;

/* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
*
* Descripción: Definición de la clase RespuestaVenta.
*
*  * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */

public class RespuestaVenta {
    public int codigoRespuesta;

    public String mensajeRespuesta;

    /**
     * This is null until set, so callers must check it before reading the detail or its
     * applications.
     */
    public DetalleRespuesta detalleRespuesta;

    public int getCodigoRespuesta() {
        return codigoRespuesta;
    }

    public DetalleRespuesta getDetalleRespuesta() {
        return detalleRespuesta;
    }

    public String getMensajeRespuesta() {
        return mensajeRespuesta;
    }

    public void setCodigoRespuesta(int codigoRespuesta) {
        this.codigoRespuesta = codigoRespuesta;
    }

    public void setDetalleRespuesta(DetalleRespuesta detalleRespuesta) {
        this.detalleRespuesta = detalleRespuesta;
    }

    public void setMensajeRespuesta(String mensajeRespuesta) {
        this.mensajeRespuesta = mensajeRespuesta;
    }
}
