/*
 * Posts datos[0], which is already JSON, to url2 with tiempoEspera seconds as the timeout.
 * doInBackground stores the number of applications or the failure cause in fields, and
 * onPostExecute reads them on the UI thread.
 */
package soft.national.registromovil.TareasAsincronas;

import android.os.AsyncTask;

import com.google.gson.Gson;

import soft.national.registromovil.Entidades.RespuestaVenta;
import soft.national.registromovil.Interface.IMetodosAsync;

/**
 * Envía los datos del dispositivo al servicio de ventas (url2). Una venta con aplicaciones va a
 * ejecutadescargaurl con la respuesta; cualquier otra respuesta o falla, a noejecutodescarga.
 */
public class ValidarDescarga extends AsyncTask<String, Void, String> {
    public IMetodosAsync metodosAsync;
    public int tiempoEspera;
    public String url2;
    public int aplicaciones;
    public String causa;

    public ValidarDescarga(IMetodosAsync metodosAsync, int tiempoEspera, String url2) {
        this.metodosAsync = metodosAsync;
        this.tiempoEspera = tiempoEspera;
        this.url2 = url2;
    }

    @Override
    protected String doInBackground(String... datos) {
        try {
            String[] respuesta = ConectarWS.enviarJson(url2, datos[0], tiempoEspera);
            RespuestaVenta venta = new Gson().fromJson(respuesta[1], RespuestaVenta.class);
            // Success needs a parsed body with codigoRespuesta 200 and at least one application;
            // the HTTP status itself is not checked.
            if (venta != null && venta.getCodigoRespuesta() == 200 && venta.getDetalleRespuesta() != null
                    && venta.getDetalleRespuesta().getAplicaciones() != null && venta.getDetalleRespuesta().getAplicaciones().length > 0) {
                aplicaciones = venta.getDetalleRespuesta().getAplicaciones().length;
                return respuesta[1];
            }
            // An empty body leaves venta null, so the HTTP code becomes the cause, for example
            // "500". Otherwise the service's own message is used.
            causa = (venta == null) ? respuesta[0] : venta.getMensajeRespuesta();
        } catch (Exception e) {
            causa = e.toString();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String respuesta) {
        if (respuesta != null) {
            metodosAsync.ejecutadescargaurl(true, aplicaciones, respuesta);
        } else {
            metodosAsync.noejecutodescarga(causa);
        }
    }
}
