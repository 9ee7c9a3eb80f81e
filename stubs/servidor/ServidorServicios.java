/*
 * Answers the app's remote calls over a JDK HttpServer bound to loopback on a free port. /paths
 * gives one route entry pointing back at this server. /registro hands out a 15-character serial
 * per email and claveUnica pair unless the email was disabled. /venta lists the apps recorded with
 * registrarVenta, or answers codigoRespuesta 402 inside an HTTP 200. /apps/ serves generated bytes
 * per id, and /info/info.txt serves what publicarVersion set, or 404. State lives in concurrent
 * collections because handlers run on the server's thread while tests call the setters.
 */
package servidor;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the outside services the app talks to, which can't be reached from here: the path
 * service, the registration service, the sales service (a billing stand-in: unpaid, no apps, unless
 * the caller records a sale with registrarVenta), the app files that the sales links point at and
 * the update file /info/info.txt that VersionCheck reads. A plain JDK HTTP server on 127.0.0.1 and
 * a free port; the app finds it through the "Configuracion" preferences (Servidor, Puerto).
 */
public class ServidorServicios {
    /** Sales links are encrypted as the app's JavaPHP/CodeAES decode them. */
    private static final String CLAVE = "RegMovilEnlaces1";
    private static final String VECTOR = "VectorRegMovil16";
    private static final String PREFIJO_MENSAJE = "Su número de serie de fábrica asignado: ";
    private static final String LETRAS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> series = new ConcurrentHashMap<>();
    private final Set<String> correosDeshabilitados = ConcurrentHashMap.newKeySet();
    private final Map<String, int[]> ventas = new ConcurrentHashMap<>();
    private volatile String info;

    public ServidorServicios() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/paths", e -> responder(e, 200, rutas().toString()));
        server.createContext("/registro", this::registro);
        server.createContext("/venta", this::venta);
        server.createContext("/apps/", e -> responder(e, 200, archivo(Integer.parseInt(
                e.getRequestURI().getPath().replaceAll("\\D", "")))));
        server.createContext("/info/info.txt", e -> {
            if (info == null) responder(e, 404, "");
            else responder(e, 200, info);
        });
        server.start();
    }

    public int puerto() {
        return server.getAddress().getPort();
    }

    public void detener() {
        server.stop(0);
    }

    /** The version that /info/info.txt announces. */
    public void publicarVersion(int versionCode, String versionApp) {
        JsonObject json = new JsonObject();
        json.addProperty("versionCode", versionCode);
        json.addProperty("versionApp", versionApp);
        info = json.toString();
    }

    public void deshabilitarCorreo(String email) {
        correosDeshabilitados.add(email);
    }

    /** Records a paid sale of these app ids for a factory serial. */
    public void registrarVenta(String serieFabrica, int... idsAplicacion) {
        ventas.put(serieFabrica, idsAplicacion);
    }

    /** The bytes of the file served for an app id. */
    public static byte[] archivo(int idAplicacion) {
        byte[] datos = new byte[20000 + idAplicacion];
        for (int i = 0; i < datos.length; i++) {
            datos[i] = (byte) (i * 31 + idAplicacion * 7);
        }
        return datos;
    }

    private String base() {
        return "http://127.0.0.1:" + puerto();
    }

    private JsonArray rutas() {
        JsonObject ruta = new JsonObject();
        ruta.addProperty("Url", base() + "/registro");
        ruta.addProperty("Url2", base() + "/venta");
        ruta.addProperty("User", "");
        ruta.addProperty("Pass", "");
        ruta.addProperty("versionname", "1.2.9");
        JsonArray rutas = new JsonArray();
        rutas.add(ruta);
        return rutas;
    }

    private void registro(HttpExchange e) throws IOException {
        JsonObject registro = leer(e);
        String email = registro.get("email").getAsString();
        if (correosDeshabilitados.contains(email)) {
            responder(e, 400, "{\"mensaje\":\"Correo deshabilitado\"}");
            return;
        }
        String serie = series.computeIfAbsent(email + "|" + registro.get("claveUnica").getAsString(), k -> nuevaSerie());
        JsonObject respuesta = new JsonObject();
        respuesta.addProperty("seriefabrica", serie);
        respuesta.addProperty("mensaje", PREFIJO_MENSAJE + serie);
        responder(e, 200, respuesta.toString());
    }

    private String nuevaSerie() {
        StringBuilder serie = new StringBuilder();
        while (serie.length() < 15) {
            serie.append(LETRAS.charAt(random.nextInt(LETRAS.length())));
        }
        return series.containsValue(serie.toString()) ? nuevaSerie() : serie.toString();
    }

    private void venta(HttpExchange e) throws IOException {
        JsonObject datos = leer(e);
        int[] ids = datos.has("seriefabrica") ? ventas.get(datos.get("seriefabrica").getAsString()) : null;
        JsonObject respuesta = new JsonObject();
        if (ids == null) {
            respuesta.addProperty("codigoRespuesta", 402);
            respuesta.addProperty("mensajeRespuesta", "Sin venta registrada para este dispositivo");
            responder(e, 200, respuesta.toString());
            return;
        }
        JsonArray aplicaciones = new JsonArray();
        for (int id : ids) {
            JsonObject aplicacion = new JsonObject();
            aplicacion.addProperty("idaplicacion", id);
            aplicacion.addProperty("aplicacion", "Aplicacion " + id);
            aplicacion.addProperty("revision", "1.0." + id);
            // Each link is the URL in Base64, encrypted by cifrar and Base64-encoded again, so the
            // app must decode it to fetch the file.
            aplicacion.addProperty("enlace", cifrar(base() + "/apps/" + id + ".apk"));
            aplicaciones.add(aplicacion);
        }
        JsonObject detalle = new JsonObject();
        detalle.addProperty("seriefabrica", datos.get("seriefabrica").getAsString());
        detalle.addProperty("estado", 1);
        detalle.add("aplicaciones", aplicaciones);
        respuesta.addProperty("codigoRespuesta", 200);
        respuesta.addProperty("mensajeRespuesta", "Venta registrada");
        respuesta.add("detalleRespuesta", detalle);
        responder(e, 200, respuesta.toString());
    }

    /** Base64 of the link, then AES-128-CBC/PKCS5 in Base64. */
    static String cifrar(String enlace) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CLAVE.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(VECTOR.getBytes(StandardCharsets.UTF_8)));
            String interior = Base64.getEncoder().encodeToString(enlace.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(cipher.doFinal(interior.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static JsonObject leer(HttpExchange e) throws IOException {
        return JsonParser.parseString(new String(e.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void responder(HttpExchange e, int codigo, String cuerpo) throws IOException {
        responder(e, codigo, cuerpo.getBytes(StandardCharsets.UTF_8));
    }

    private static void responder(HttpExchange e, int codigo, byte[] cuerpo) throws IOException {
        e.sendResponseHeaders(codigo, cuerpo.length == 0 ? -1 : cuerpo.length);
        try (OutputStream out = e.getResponseBody()) {
            out.write(cuerpo);
        }
    }
}
