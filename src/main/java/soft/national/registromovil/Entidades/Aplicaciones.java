/*
 * Holds one application entry as a plain mutable object: its revision, name, link, numeric id and
 * a downloaded flag. The fields are public and are also exposed through getters and setters.
 * DetalleRespuesta carries these entries as an array.
 */
package soft.national.registromovil.Entidades;

/* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
*
* Descripción: Definición de la clase Aplicaciones.
*
*  * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */

public class Aplicaciones {
    public String revision;
    public String aplicacion;
    public String enlace;
    public int idaplicacion;
    /**
     * This flag is false until setDescargado changes it.
     */
    public boolean descargado;

    public String getAplicacion() {
        return aplicacion;
    }

    public String getEnlace() {
        return enlace;
    }

    public int getIdaplicacion() {
        return idaplicacion;
    }

    public String getRevision() {
        return revision;
    }

    public void setAplicacion(String aplicacion) {
        this.aplicacion = aplicacion;
    }

    public void setEnlace(String enlace) {
        this.enlace = enlace;
    }

    public void setIdaplicacion(int idaplicacion) {
        this.idaplicacion = idaplicacion;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public boolean isDescargado() {
        return descargado;
    }

    public void setDescargado(boolean descargado) {
        this.descargado = descargado;
    }
}
