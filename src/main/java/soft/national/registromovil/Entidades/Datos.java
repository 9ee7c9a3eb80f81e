/*
 * Carries five string values, set together by the constructor: factory serial, response message,
 * response code, aplicaciones and link. Each can be changed afterwards through its public field or
 * setter.
 */
package soft.national.registromovil.Entidades;

/* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
*
* Descripción: Definición de la clase Datos.
*
*  * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */

public class Datos {
    public String seriefabrica;

    public String mensajeRes;

    /**
     * The response code is kept as text here, unlike the int code in RespuestaVenta.
     */
    public String codRespuesta;

    /**
     * Here aplicaciones is a single String, not the Aplicaciones array that DetalleRespuesta uses.
     */
    public String aplicaciones;

    public String enlace;

    /**
     * All five parameters are Strings, so arguments passed in the wrong order still compile and
     * land in the wrong fields. The expected order is serial, message, code, aplicaciones, link.
     */
    public Datos(String seriefabrica, String mensajeRes, String codRespuesta, String aplicaciones, String enlace) {
        this.seriefabrica = seriefabrica;
        this.mensajeRes = mensajeRes;
        this.codRespuesta = codRespuesta;
        this.aplicaciones = aplicaciones;
        this.enlace = enlace;
    }

    public String getAplicaciones() {
        return aplicaciones;
    }

    public String getCodRespuesta() {
        return codRespuesta;
    }

    public String getEnlace() {
        return enlace;
    }

    public String getMensajeRes() {
        return mensajeRes;
    }

    public String getSeriefabrica() {
        return seriefabrica;
    }

    public void setAplicaciones(String aplicaciones) {
        this.aplicaciones = aplicaciones;
    }

    public void setCodRespuesta(String codRespuesta) {
        this.codRespuesta = codRespuesta;
    }

    public void setEnlace(String enlace) {
        this.enlace = enlace;
    }

    public void setMensajeRes(String mensajeRes) {
        this.mensajeRes = mensajeRes;
    }

    public void setSeriefabrica(String seriefabrica) {
        this.seriefabrica = seriefabrica;
    }
}
