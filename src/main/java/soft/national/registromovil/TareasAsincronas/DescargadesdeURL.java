/*
 * Streams the file at urls[0] into a Uri. onPostExecute then updates the matching entries of
 * inicio.listaAplicaciones and opens the installer. Downloads are chained: when the download for
 * the first list entry ends, whatever its outcome, it starts ejecutarsegundadescarga.
 */
package soft.national.registromovil.TareasAsincronas;

import android.content.ContentValues;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import soft.national.registromovil.Entidades.Aplicaciones;
import soft.national.registromovil.Herramientas.VerificaAplicaciones;
import soft.national.registromovil.Inicio;

/**
 * Descarga el instalador de una aplicación, la marca como descargada y la entrega al instalador:
 * hasta API 28 como archivo en Download (abreapk, cuyo resultado 7 muestra la lista); desde API 29
 * guardada en las Descargas de MediaStore (abreapkAndroid10). Tras la primera aplicación descarga
 * la segunda.
 */
public class DescargadesdeURL extends AsyncTask<String, Void, Uri> {
    public Inicio inicio;
    public int idaplicacion;
    public String nombre;

    public DescargadesdeURL(Inicio inicio, int idaplicacion) {
        this.inicio = inicio;
        this.idaplicacion = idaplicacion;
        // The file name comes from the id, for example id 3 saves app3.apk.
        this.nombre = "app" + idaplicacion + ".apk";
    }

    @Override
    protected Uri doInBackground(String... urls) {
        Uri uri;
        try (InputStream in = new URL(urls[0]).openStream()) {
            OutputStream out;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Downloads.DISPLAY_NAME, nombre);
                values.put(MediaStore.Downloads.MIME_TYPE, "application/vnd.android.package-archive");
                values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                // insert can return null; openOutputStream then throws and the download returns
                // null.
                uri = inicio.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                out = inicio.getContentResolver().openOutputStream(uri);
            } else {
                File file = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/" + nombre);
                // Makes sure the Download folder exists. The result of mkdirs is not checked,
                // because FileOutputStream fails anyway if the folder is missing.
                file.getParentFile().mkdirs();
                uri = Uri.fromFile(file);
                out = new FileOutputStream(file);
            }
            // The output is closed even when copying fails, and such a failure returns null
            // instead of the uri.
            try (OutputStream salida = out) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    salida.write(buffer, 0, n);
                }
            }
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Uri uri) {
        for (Aplicaciones aplicacion : inicio.listaAplicaciones) {
            if (aplicacion.getIdaplicacion() == idaplicacion) {
                // Every entry with this id is updated, so duplicates stay consistent.
                aplicacion.setDescargado(uri != null);
            }
        }
        // From API 29, postdownload runs right after the installer is opened. Before that it runs
        // only when the download or abreapk fails; otherwise the installer result (code 7) takes
        // over.
        if (uri != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            VerificaAplicaciones.abreapkAndroid10(inicio, nombre, uri);
            inicio.postdownload();
        } else if (uri == null || !VerificaAplicaciones.abreapk(inicio, Environment.DIRECTORY_DOWNLOADS + "/" + nombre)) {
            inicio.postdownload();
        }
        // get(0) throws on an empty list. Only the download for the first entry starts the second
        // one.
        if (inicio.listaAplicaciones.get(0).getIdaplicacion() == idaplicacion) {
            inicio.ejecutarsegundadescarga();
        }
    }
}
