/*
 * Runs the registration and download screen: it registers an email with a device key, then
 * downloads the licensed apps the server lists. onCreate binds the views, starts ConsultarPath
 * (whose notificarservicioactivo fills listPath) and, when online with unknown sources allowed,
 * either starts the tutorial that onClick steps through with count or loads the key at once. The
 * register button sends a RegistroCorreo through ConectarWS, and the download button sends device
 * data through ValidarDescarga to the first path's second URL. Replies come back through
 * metodosAsync, which fills listaAplicaciones, starts DescargadesdeURL and updates the screen;
 * request code 7 in onActivityResult finishes with postdownload.
 */
package soft.national.registromovil;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.Target;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import soft.national.registromovil.Adaptadores.AdaptadorApps;
import soft.national.registromovil.Dialogos.InicializaDialogos;
import soft.national.registromovil.Entidades.Aplicaciones;
import soft.national.registromovil.Entidades.InformacionAndroid;
import soft.national.registromovil.Entidades.InformacionCompleta;
import soft.national.registromovil.Entidades.PathNs;
import soft.national.registromovil.Entidades.RegistroCorreo;
import soft.national.registromovil.Entidades.RespuestaVenta;
import soft.national.registromovil.Herramientas.Metodos;
import soft.national.registromovil.Herramientas.UtilUI;
import soft.national.registromovil.Interface.IDialogImplementation;
import soft.national.registromovil.Interface.IMetodosAsync;
import soft.national.registromovil.Seguridad.CodeAES;
import soft.national.registromovil.Seguridad.JavaPHP;
import soft.national.registromovil.TareasAsincronas.ConectarWS;
import soft.national.registromovil.TareasAsincronas.ConsultarPath;
import soft.national.registromovil.TareasAsincronas.DescargadesdeURL;
import soft.national.registromovil.TareasAsincronas.ValidarDescarga;

public class Inicio extends Activity implements View.OnClickListener, IDialogImplementation {

    /**
     * Folder name shared by both key-writing methods and by validaSiExisteUUID; changing it stops
     * the check from finding keys already saved under the old name.
     */
    public static final String NAMEFILE = "AndroidDeviceSerialNumberSystem";
    public TextView mensaje, validar, txtInfo, mensajeReg, instrucciones, appsDescargadasText;
    public ImageView logo;
    /**
     * email is set on each register click and read later by descargar; valorJson keeps the raw
     * text of the last download reply.
     */
    public String email, verificaVersionInstalada, valorJson, versionSeleccionada = "9.0";
    public EditText correo, confirmarMail;
    public TextInputLayout input_correo, input_confirmar;
    public boolean codigogenerado;
    /**
     * Reset to 1 on every register click and sent as the second argument of the ConectarWS task.
     */
    public int idaplicacion = 1;
    public View view;
    public RecyclerView recyclerApps;
    public LinearLayout fondoInicio, linearconsultar, lineartxtMensajeReg, linearEmail, linearconfirmaemail, linearDescargar;
    public Button circularButtonDescarga, circularButtonConsulta, btnReintentar;
    public ProgressBar progressregistrar, progressdescargar;
    /**
     * count is the tutorial step that onClick advances; contador counts permission results for
     * onRequestPermissionsResult.
     */
    public int count = 0;
    public int contador = 0;
    public ShowcaseView showcaseView;
    public double TotaldeRam = 0;
    /**
     * Overwritten in onCreate from the stored first-use flag; it also decides whether a denied
     * permission shows warning dialog 2.
     */
    public boolean primerUso = true;
    /**
     * Filled by notificarservicioactivo; registration passes the whole list to ConectarWS and
     * descargar reads the second URL of its first entry, so it must be non-empty before a download
     * starts.
     */
    public List<PathNs> listPath = new ArrayList<>();
    /**
     * Stays empty until obtenerclaveunica runs, which on first use happens only at the tutorial's
     * last step.
     */
    public String claveUnica="";
    public String[] permisos = null;

    /**
     * Replaced by each download reply; the entry at index 0 is downloaded first and the entry at
     * index 1 by ejecutarsegundadescarga.
     */
    public List<Aplicaciones> listaAplicaciones = new ArrayList<>();
    public AdaptadorApps adaptadorApps;
    public List<InformacionCompleta> informacionCompletaList = new ArrayList<>();
    /**
     * Every parsed reply is appended here and the list is never cleared in this class.
     */
    public List<RespuestaVenta> respuestasVenta = new ArrayList<>();
    public List<InformacionAndroid> informacionAndroidList = new ArrayList<>();
    public Toolbar toolbar;

    /**
     * Callbacks handed to ConsultarPath, ConectarWS and ValidarDescarga; they update this
     * activity's views, repeating the screen logic of the activity's own interface methods.
     */
    public IMetodosAsync metodosAsync = new IMetodosAsync() {
        @Override
        public void mostrarelementosluegoderegistro(String valor, String mensaje, String causa) {
            // Success needs code "200" and a non-empty message; the message goes into mensajeReg
            // and the email field is locked so the download uses the registered address.
            if (valor.equals("200") && !mensaje.equals("")) {
                mensajeReg.setText(mensaje);
                progressregistrar.setVisibility(View.GONE);
                correo.setEnabled(false);
                correo.setTextColor(getResources().getColor(R.color.gris));
                input_confirmar.setVisibility(View.GONE);
                Inicio.this.mensaje.setText(getResources().getString(R.string.exitoso));
                txtInfo.setVisibility(View.VISIBLE);
                linearconsultar.setVisibility(View.GONE);
                linearconfirmaemail.setVisibility(View.GONE);
                Inicio.this.mensaje.setVisibility(View.VISIBLE);
                mensajeReg.setVisibility(View.VISIBLE);
                validar.setVisibility(View.VISIBLE);
                linearDescargar.setVisibility(View.VISIBLE);
                circularButtonDescarga.setVisibility(View.VISIBLE);
            } else if (valor.equals("400")) {
                progressregistrar.setProgress(-1);
                Inicio.this.mensaje.setText(getString(R.string.correodeshabilitado));
                Inicio.this.mensaje.setVisibility(View.VISIBLE);
                circularButtonConsulta.setVisibility(View.VISIBLE);
                progressregistrar.setVisibility(View.GONE);
                linearDescargar.setVisibility(View.GONE);
            } else if (causa != null) {
                progressregistrar.setProgress(-1);
                Snackbar sckbar = Snackbar.make(view, getString(R.string.servicioNodisponible), Snackbar.LENGTH_SHORT);
                View snackview = sckbar.getView();
                snackview.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                sckbar.show();
            }
        }

        @Override
        public void ocultarelementosregistro() {
            progressregistrar.setVisibility(View.VISIBLE);
            circularButtonConsulta.setVisibility(View.GONE);
        }

        @Override
        public void ejecutarsegundadescarga() {
            // Runs only with two or more apps; the second link is passed through JavaPHP.decrypt
            // and then CodeAES.decodeString, and if either throws an empty URL is still handed to
            // the download task.
            if (listaAplicaciones != null) {
                if (listaAplicaciones.size()>1) {
                    String enlace = listaAplicaciones.get(1).getEnlace();
                    String desencriptarUrl = "";
                    JavaPHP php = new JavaPHP();
                    try {
                        desencriptarUrl = CodeAES.decodeString(php.decrypt(enlace));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    new DescargadesdeURL(Inicio.this, listaAplicaciones.get(1).getIdaplicacion()).execute(desencriptarUrl);
                }
            }
        }

        @Override
        public void ejecutarasynctaskdescarga(int evento, String causa) {

        }

        @Override
        public void ejecutadescargaurl(boolean sw, int size, String servicio) {
            // servicio is the JSON text of a RespuestaVenta; its app array replaces the list shown
            // by a new adapter, and the reply must hold at least one app because index 0 is read
            // at once.
            valorJson = servicio;
            RespuestaVenta respuestaVenta = new Gson().fromJson(servicio, RespuestaVenta.class);
            respuestasVenta.add(respuestaVenta);
            listaAplicaciones.clear();
            listaAplicaciones.addAll(Arrays.asList(respuestaVenta.getDetalleRespuesta().getAplicaciones()));
            adaptadorApps = new AdaptadorApps(listaAplicaciones);
            recyclerApps.setAdapter(adaptadorApps);
            String desencriptarUrl = "";
            try {
                // Same two-step decoding as the second download; a failure leaves the URL empty.
                desencriptarUrl = CodeAES.decodeString(new JavaPHP().decrypt(listaAplicaciones.get(0).getEnlace()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            new DescargadesdeURL(Inicio.this, listaAplicaciones.get(0).getIdaplicacion()).execute(desencriptarUrl);
        }

        @Override
        public void notificarservicioactivo(int i, List<PathNs> pathNs) {
            // Keeps the reported list itself, so a null report makes onResume query the paths
            // again.
            listPath = pathNs;
        }

        @Override
        public void noejecutodescarga(String causa) {
            // A failed download hides the spinner and shows the retry button, which calls
            // descargar again.
            progressdescargar.setVisibility(View.GONE);
            btnReintentar.setVisibility(View.VISIBLE);
        }
    };



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inicio);
        fondoInicio = findViewById(R.id.fondoInicio);
        toolbar = findViewById(R.id.toolbarInicio);
        mensaje = findViewById(R.id.txtMensaje);
        validar = findViewById(R.id.txtValidar);
        txtInfo = findViewById(R.id.txtInfoSerie);
        mensajeReg = findViewById(R.id.txtMensajeReg);
        instrucciones = findViewById(R.id.instrucciones);
        logo = findViewById(R.id.logoNS);
        correo = findViewById(R.id.edtServidor);
        confirmarMail = findViewById(R.id.edtConfirmar);
        input_correo= findViewById(R.id.input_layout_server);
        input_confirmar= findViewById(R.id.input_confirmar);
        circularButtonDescarga = findViewById(R.id.btnDescarga);
        circularButtonConsulta = findViewById(R.id.btnRegistrar);
        progressregistrar = findViewById(R.id.progressregistrar);
        progressdescargar = findViewById(R.id.progressdescargar);
        linearconsultar = findViewById(R.id.linearconsultar);
        linearEmail = findViewById(R.id.linearemail);
        linearconfirmaemail = findViewById(R.id.linearconfirmaemail);
        toolbar.setTitle(getResources().getString(R.string.titulo) + " " + getString(R.string.versionapp) + " " + BuildConfig.VERSION_NAME);
        toolbar.setTitleTextColor(getResources().getColor(R.color.blanco));
        toolbar.setSubtitle(getResources().getString(R.string.subtitulo));
        toolbar.setSubtitleTextColor(getResources().getColor(R.color.blanco));
        // Content root of the window, used as the anchor for every snackbar on this screen.
        view = this.getWindow().getDecorView().findViewById(android.R.id.content);
        linearDescargar = findViewById(R.id.lineardescargarboton);
        recyclerApps = findViewById(R.id.recyclerapps);
        lineartxtMensajeReg = findViewById(R.id.lineartxtMensajeReg);
        btnReintentar = findViewById(R.id.btnReintentar);
        appsDescargadasText=findViewById(R.id.txtAppsDescargadas);
        // Menu inflated on the toolbar; onCreateOptionsMenu inflates the same menu for the window
        // separately.
        toolbar.inflateMenu(R.menu.menu_inicio);
        toolbar.showOverflowMenu();

        // Path lookup starts before the connectivity check so listPath can be ready by the time a
        // button is pressed.
        new ConsultarPath(this, metodosAsync).execute();

        toolbar.setOnMenuItemClickListener(item -> {
            String mensajeversion="";
            // Build environment "D" adds a DEBUG label and "Q" a QA label; any other value shows
            // the version alone.
            if (BuildConfig.ambiente.equals("D")){
                mensajeversion=", DEBUG ";
            }else if (BuildConfig.ambiente.equals("Q")){
                mensajeversion=", QA ";
            }
            switch (item.getItemId()){
                case R.id.acercade: Toast.makeText(Inicio.this,getString(R.string.versionapp)+ mensajeversion + BuildConfig.VERSION_NAME+ getString(R.string.derechosautor),Toast.LENGTH_LONG).show();
                    break;
            }
            return true;
        });
        recyclerApps.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerApps.hasFixedSize();
        recyclerApps.setVisibility(View.GONE);
        // Without a connection only a loading dialog appears and no button listeners are attached.
        if (Metodos.isOnline(Inicio.this)) {

            permisos=Metodos.permisos();
            // Result arrives in onRequestPermissionsResult, which counts results in contador.
            Metodos.solicitarPermisos(this,permisos);
            // A zero value, also used when the setting is missing, means unknown sources are off:
            // warning dialog 0 is shown, the registration controls are hidden and no listeners are
            // set.
            if (Settings.Secure.getInt(getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 0) {
                InicializaDialogos dialogos = InicializaDialogos.getInstance(getFragmentManager());
                dialogos.showDialogoAviso(0);
                txtInfo.setVisibility(View.GONE);
                circularButtonDescarga.setVisibility(View.GONE);
                instrucciones.setVisibility(View.GONE);
                input_correo.setVisibility(View.GONE);
                input_confirmar.setVisibility(View.GONE);
                circularButtonConsulta.setVisibility(View.GONE);
            } else {
                // Normal start: only the email input and register button stay visible until
                // registration succeeds.
                progressregistrar.setIndeterminate(true);
                mensaje.setVisibility(View.GONE);
                mensajeReg.setVisibility(View.GONE);
                circularButtonDescarga.setVisibility(View.GONE);
                validar.setVisibility(View.GONE);
                txtInfo.setVisibility(View.GONE);
                // On first use the tutorial runs and its last step loads the key; otherwise the
                // key is loaded now.
                primerUso = Metodos.getPrimerUso(getApplicationContext());
                if (primerUso) {
                    // This activity is the tutorial's click listener, so each press of the
                    // tutorial button goes to onClick.
                    showcaseView = new ShowcaseView.Builder(Inicio.this, false)
                            .setTarget(Target.NONE)
                            .setOnClickListener(this)
                            .setContentTitle(getResources().getString(R.string.bienvenida))
                            .setContentText(getResources().getString(R.string.instruccionesTutorial))
                            .setStyle(R.style.CustomShowcaseTheme2)
                            .build();
                    // The field shows the sample email in grey with no hint until tutorial step 4
                    // clears it.
                    correo.setText(getResources().getString(R.string.correo));
                    input_correo.setHint("");
                    correo.setTextColor(getResources().getColor(R.color.gris));
                    showcaseView.setButtonText(getResources().getString(R.string.siguiente));
                }else {
                    obtenerclaveunica();
                }

                // Hides the soft keyboard when both email fields hold the same text, as when both
                // start empty.
                if (correo.getText().toString().equals(confirmarMail.getText().toString())) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
                /**
                 * Cuando se presiona el botón para registrarse hace este método
                 *
                 */
                circularButtonConsulta.setOnClickListener(view -> {
                    idaplicacion = 1;
                    // The email is trimmed before validation and is sent with claveUnica, the
                    // build environment, the factory serial and the value of
                    // Metodos.getNumeroImeis.
                    email = correo.getText().toString().trim();
                    if (UtilUI.isEmailValid(email)) {
                        ocultarelementosregistro();
                        new ConectarWS(listPath, metodosAsync).execute(new RegistroCorreo(email, claveUnica, BuildConfig.ambiente, Metodos.serieFabrica, Metodos.getNumeroImeis()), idaplicacion);
                    } else {
                        // An invalid email only shows a snackbar and sends nothing.
                        Snackbar sckbar = Snackbar.make(view, getString(R.string.errorEmail), Snackbar.LENGTH_SHORT);
                        View snackview = sckbar.getView();
                        snackview.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        sckbar.show();
                    }
                });
                /**
                 * Al mantener presionada la vista del número de serie de fábrica
                 * se copia el número al portapapeles.
                 *
                 */
                mensajeReg.setOnLongClickListener(v -> {

                        Snackbar sckbar = Snackbar.make(view, getString(R.string.copiaportapapeles), Snackbar.LENGTH_SHORT);
                        View snackview = sckbar.getView();
                        snackview.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        // Returning false below leaves the long press unconsumed, so default
                        // long-click handling can still run.
                        sckbar.show();
                            // Copies characters 40 through 54 (15 characters) of the message and
                            // trims them. A shorter text (after a download the line holds the
                            // email) copies the serial that the registration stored.
                            String serievalor=mensajeReg.length()>=55?mensajeReg.getText().toString().substring(40,55).trim():Metodos.serieFabrica;
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            android.content.ClipData clip = android.content.ClipData.newPlainText("Número de serie",serievalor);
                            clipboard.setPrimaryClip(clip);
                        return false;

                });

                mensaje.setOnLongClickListener(v -> {

                    Snackbar sckbar = Snackbar.make(view, getString(R.string.copiaportapapeles), Snackbar.LENGTH_SHORT);
                    View snackview = sckbar.getView();
                    snackview.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    sckbar.show();
                        // Keeps the text from its 17th character on, trimmed, which after
                        // postdownload is the serial following the seriedispositivo label.
                        String serievalor=mensaje.getText().toString().substring(16).trim();
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        android.content.ClipData clip = android.content.ClipData.newPlainText("Número de serie",serievalor);
                        clipboard.setPrimaryClip(clip);
                    return false;

                });
                /**
                 * Cuando se presiona en el botón Reintentar hace esta tarea
                 */
                btnReintentar.setOnClickListener(view -> {
                    // The retry button hides itself; noejecutodescarga shows it again if the new
                    // attempt fails.
                    btnReintentar.setVisibility(View.GONE);
                    descargar();
                });
                /**
                 * Cuando se presiona el botón Descargar se ejecuta lo que realiza
                 */
                circularButtonDescarga.setOnClickListener(view -> {
                    descargar();
                });
            }
        }else{
            InicializaDialogos.getInstance(getFragmentManager()).showDialogoLoading(getString(R.string.aviso2),getString(R.string.mensajesininternet));
        }
    }

    public void descargar(){
        // Builds one record with the email, app id 1, version "9.0" and the factory serial,
        // serializes it with datosCompletos and sends it through ValidarDescarga with code 9.
        if (Metodos.isOnline(Inicio.this)) {
            InformacionCompleta completa = new InformacionCompleta(Inicio.this);
            completa.setEmail(email);
            completa.setIdAplicacion(1);
            completa.setVersionSeleccionada("9.0");
            completa.setSerieFabrica(Metodos.serieFabrica);
            // The list holds only this call's entry, so a retry sends one device record.
            informacionCompletaList.clear();
            informacionCompletaList.add(completa);
            String datos = InformacionCompleta.datosCompletos(informacionCompletaList, Inicio.this);
            new ValidarDescarga(metodosAsync, 9, listPath.get(0).getUrl2()).execute(datos);

            // The spinner appears and the download button disappears as soon as the task starts,
            // so the button cannot start a second request meanwhile.
            progressdescargar.setVisibility(View.VISIBLE);
            circularButtonDescarga.setVisibility(View.GONE);
            validar.setVisibility(View.GONE);

        } else {
            Snackbar sckbar = Snackbar.make(view, getResources().getString(R.string.errorWifi), Snackbar.LENGTH_LONG);
            View snackview = sckbar.getView();
            snackview.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            sckbar.show();
        }
    }

    @Override
    public void ejecutarsegundadescarga() {
        // Same as the callback's second download, but sets the empty URL inside the catch.
        if (listaAplicaciones != null && listaAplicaciones.size() > 1) {
            String enlace = listaAplicaciones.get(1).getEnlace();
            String desencriptarUrl;
            JavaPHP php = new JavaPHP();
            try {
                desencriptarUrl = CodeAES.decodeString(php.decrypt(enlace));
            } catch (Exception e) {
                e.printStackTrace();
                desencriptarUrl = "";
            }
            new DescargadesdeURL(this, listaAplicaciones.get(1).getIdaplicacion()).execute(desencriptarUrl);
        }
    }

    /**
     * Este metodo guarda el UUID del dispositivo en un archivo
     * <p>
     * Nombre de la carpeta
     * Android -> data ->NAMEFILE
     * <p>
     * Nombre del archivo
     * unique_key_android_device
     */

    public void generateUUIDSerialNumberAndroidDevice(String uniqueID) {
        try {
            // Key file lives at external storage root /Android/data/NAMEFILE; mkdir creates only
            // this last folder.
            File directory = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + NAMEFILE);
            if (!directory.exists()) {
                directory.mkdir();
            }
            File file = new File(directory, "unique_key_android_device");
            // FileWriter without the append flag truncates, so a new key replaces any old file
            // content.
            FileWriter writer = new FileWriter(file);
            writer.append(uniqueID);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            // Write errors are only printed; claveUnica keeps the new value for this run, but the
            // next start finds no file and generates another key.
            e.printStackTrace();
        }
    }

    /**
     * Este método genera el archivo con la información generada, a partir de Android 10
     *
     * @param UUID   -> Identificador
     * @param activity
     *
     * Nombre de la carpeta
     * Documents ->NAMEFILE
     *
     * Nombre del archivo
     * unique_key_android_device
     *
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void generateUUIDSerialNumberAndroidDeviceAndroid10(Activity activity, String UUID) {
        // On API 29 and up the key goes through MediaStore into Documents/NAMEFILE on the primary
        // external volume.
        String ruta = Environment.DIRECTORY_DOCUMENTS + "/" + NAMEFILE;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Downloads.DISPLAY_NAME, "unique_key_android_device");
        values.put(MediaStore.Downloads.RELATIVE_PATH, ruta);
        values.put(MediaStore.Downloads.MIME_TYPE, "application/octet-stream");
        // IS_PENDING 1 hides the entry from other apps until it is reset to 0 after the write.
        values.put(MediaStore.Downloads.IS_PENDING, 1);
        ContentResolver resolver = activity.getContentResolver();
        Uri uri = null;
        try {
            Uri collection = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            uri = activity.getContentResolver().insert(collection, values);
            if (uri == null) {
                throw new IOException("Failed to create new MediaStore record.");
            }
            OutputStream stream= activity.getContentResolver().openOutputStream(uri);
            OutputStreamWriter file = new OutputStreamWriter(stream);
            file.append(UUID);
            file.flush();
            file.close();
            values.clear();
            values.put(MediaStore.Downloads.IS_PENDING, 0);
            resolver.update(uri, values, null, null);

        } catch (Exception e) {
            // Any failure after the insert deletes the half-written entry, so validaSiExisteUUID
            // will not find an empty key file.
            e.printStackTrace();
            if (uri != null) {
                resolver.delete(uri, null, null);
            }
        }
    }

    /***
     *
     *
     * @param activity
     * @return true o false
     *          Verifica si existe el archivo del UUID; a partir de Android 10, en MediaStore
     */
    public boolean validaSiExisteUUID(Activity activity) {
        boolean retorno = false;
        // API 29 and up asks Metodos.uriClaveUnica; an exception counts as no key, so
        // obtenerclaveunica then generates a new one.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // Looks up the key file that generateUUIDSerialNumberAndroidDeviceAndroid10 writes;
            // nothing is written here.
            try {
                retorno = Metodos.uriClaveUnica(activity) != null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Same path that generateUUIDSerialNumberAndroidDevice writes.
            File file= new File(Environment.getExternalStorageDirectory(), "/Android/data/"+NAMEFILE+"/unique_key_android_device");
            retorno=file.exists();

        }
        return retorno;
    }

    /***
     * Oculta el botón de registro y muestra un {@link ProgressBar} mientras el sistema
     * envía la información al servidor
     */
    @Override
    public void ocultarelementosregistro() {
        // Same screen change as the callback of the same name in metodosAsync.
        progressregistrar.setVisibility(View.VISIBLE);
        circularButtonConsulta.setVisibility(View.GONE);
    }

    /***
     *
     * @param codigo -> Código de respuesta
     * @param mensaje -> El mensaje que regresa el Servicio Web
     * @param causa -> Causa cuando ocurre un Exception
     *
     *              Este método es para ocultar los elementos después de registrar el correo electrónico así
     *              como mostrar los botones y otros mensajes en la vista
     *
     */
    @Override
    public void mostrarelementosluegoderegistro(String codigo, String mensaje, String causa){
        // Same result handling as the callback in metodosAsync, with a longer snackbar for service
        // failures.
        if (codigo.equals("200") && !mensaje.equals("")) {
            mensajeReg.setText(mensaje);
            progressregistrar.setVisibility(View.GONE);
            circularButtonDescarga.setVisibility(View.VISIBLE);
            linearconsultar.setVisibility(View.GONE);
            linearconfirmaemail.setVisibility(View.GONE);
            this.mensaje.setVisibility(View.VISIBLE);
            mensajeReg.setVisibility(View.VISIBLE);
            validar.setVisibility(View.VISIBLE);
            txtInfo.setVisibility(View.VISIBLE);
            correo.setEnabled(false);
            correo.setTextColor(getResources().getColor(R.color.gris));
            input_confirmar.setVisibility(View.GONE);
            this.mensaje.setText(getResources().getString(R.string.exitoso));
            linearDescargar.setVisibility(View.VISIBLE);
        } else if (codigo.equals("400")) {
            progressregistrar.setProgress(-1);
            this.mensaje.setText(getString(R.string.correodeshabilitado));
            this.mensaje.setVisibility(View.VISIBLE);
            circularButtonConsulta.setVisibility(View.VISIBLE);
            progressregistrar.setVisibility(View.GONE);
            linearDescargar.setVisibility(View.GONE);
        } else if (causa != null) {
            progressregistrar.setProgress(-1);
            Snackbar sckbar = Snackbar.make(view, getString(R.string.servicioNodisponible), Snackbar.LENGTH_LONG);
            View snackview = sckbar.getView();
            snackview.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            sckbar.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The progress reset runs only once the views are bound in onCreate.
        if (circularButtonConsulta != null) {
            progressregistrar.setProgress(0);
        }
        // Paths are queried again only when the list was set to null, not when it is merely empty.
        if (listPath ==null){
            new ConsultarPath(this, metodosAsync).execute();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_inicio, menu);
        menu.findItem(R.id.acercade).setIcon(R.mipmap.ic_info);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Granting the first permission of request 1 needs no action; a denial is handled
                // below.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    // contador counts every result before this one, grants included, so the sixth
                    // and later results show dialog 3; earlier denials show dialog 2 unless the
                    // tutorial is pending.
                    if (contador>=5){
                        InicializaDialogos.getInstance(getFragmentManager()).showDialogoAviso(3);
                    }else{
                        if (!primerUso) {
                            InicializaDialogos.getInstance(getFragmentManager()).showDialogoAviso(2);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Incremented for every result, whatever the request code.
        contador++;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 7 leads to postdownload whatever the result code.
        if (requestCode==7){
            postdownload();
        }
    }

    @Override
    public void onClick(View view) {
        // Tutorial steps: 0 points at the email field, 1 at the disabled register button, 2 at a
        // sample serial, 3 stores first use as done, and 4 restores the fields, closes the
        // tutorial and loads the key; presses after 4 match no case.
        switch (count) {
            case 0:
                showcaseView.setShowcase(new ViewTarget(correo), true);
                showcaseView.setContentTitle(getResources().getString(R.string.correoElectronico));
                showcaseView.setContentText(getResources().getString(R.string.textoTutorialEmail));
                correo.setEnabled(false);
                break;
            case 1:
                circularButtonConsulta.setVisibility(View.VISIBLE);
                circularButtonConsulta.setEnabled(false);
                showcaseView.setShowcase(new ViewTarget(circularButtonConsulta), true);
                showcaseView.setContentTitle(getResources().getString(R.string.registrar));
                showcaseView.setContentText(getResources().getString(R.string.textoTutoRegistrar));
                break;
            case 2:
                circularButtonConsulta.setVisibility(View.INVISIBLE);
                mensajeReg.setVisibility(View.VISIBLE);
                mensajeReg.setText(getResources().getString(R.string.ejemploNumeroSerie));
                showcaseView.setShowcase(new ViewTarget(mensajeReg), true);
                showcaseView.setContentTitle(getResources().getString(R.string.numerodeseriefabrica));
                showcaseView.setContentText(getResources().getString(R.string.numerodeseriefabrica2));
                break;
            case 3:
                showcaseView.setTarget(Target.NONE);
                showcaseView.setContentTitle(getResources().getString(R.string.registroCompleto));
                showcaseView.setContentText(getResources().getString(R.string.terminando));
                showcaseView.setButtonText(getResources().getString(R.string.listo));
                circularButtonDescarga.setVisibility(View.GONE);
                circularButtonConsulta.setEnabled(true);
                circularButtonDescarga.setEnabled(true);

                // Stored at step 3, so a later start skips the tutorial even if step 4 is never
                // reached.
                Metodos.setPrimerUso(getApplicationContext(), false);
                mensajeReg.setVisibility(View.GONE);
                break;

            case 4:
                correo.setText("");
                correo.setEnabled(true);
                input_correo.setHint(getResources().getString(R.string.correo));
                correo.setTextColor(getResources().getColor(R.color.negro));
                confirmarMail.setEnabled(true);
                circularButtonConsulta.setVisibility(View.VISIBLE);
                showcaseView.hide();
                obtenerclaveunica();
                break;
        }
        count++;
    }


    /**
     * Actualiza la vista después de la descarga para mostrar las aplicaciones
     * disponibles para el dispositivo y su número de serie
     */
    public void postdownload() {

        // One app gives the singular license text; zero or several give the plural.
        if (listaAplicaciones.size() == 1) {
            txtInfo.setText(getString(R.string.licencia));
        } else {
            txtInfo.setText(getString(R.string.licencias));
        }
        appsDescargadasText.setVisibility(View.VISIBLE);
        String marca = android.os.Build.MANUFACTURER;
        String modelo = android.os.Build.MODEL;
        // The manufacturer is removed from the model name, so manufacturer "Brand" and model
        // "Brand X1" give " X1" with a leading space.
        if(modelo.contains(marca)){
            modelo= modelo.replace(marca,"");
        }
        appsDescargadasText.setText("Aplicaciones disponibles para: "+modelo);
        appsDescargadasText.setTypeface(Typeface.DEFAULT_BOLD);
        appsDescargadasText.setTextColor(Color.BLACK);
        instrucciones.setVisibility(View.GONE);
        input_correo.setVisibility(View.GONE);
        linearconsultar.setVisibility(View.GONE);
        linearEmail.setVisibility(View.GONE);
        recyclerApps.setVisibility(View.VISIBLE);
        btnReintentar.setVisibility(View.GONE);
        linearDescargar.setVisibility(View.GONE);
        // mensajeReg takes txtInfo's text size and now shows the email instead of the registration
        // message.
        float size = txtInfo.getTextSize();
        mensajeReg.setTextSize(size);
        mensajeReg.setText(correo.getText().toString());
        mensaje.setText(getString(R.string.seriedispositivo) + Metodos.serieFabrica);
        mensaje.setTypeface(Typeface.DEFAULT_BOLD);
        mensaje.setTextColor(Color.BLACK);
        // Any app not yet downloaded hides the email input and download row again, both already
        // hidden above.
        for (Aplicaciones entry : listaAplicaciones) {
            if (entry.isDescargado() == false) {
                input_correo.setVisibility(View.GONE);
                linearDescargar.setVisibility(View.GONE);
            }
        }
    }

    public void obtenerclaveunica(){
        // A stored key is read back through Metodos.obtenerUUIDDispositivo; otherwise a random
        // UUID is created and saved.
        if (!validaSiExisteUUID(Inicio.this)) {
            UUID uniqueKey = UUID.randomUUID();
            claveUnica = uniqueKey.toString();
            // The new key is written to a file on API 28 and lower, and through MediaStore on newer
            // versions, so later starts read the same key.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                generateUUIDSerialNumberAndroidDevice(claveUnica);
            } else {
                generateUUIDSerialNumberAndroidDeviceAndroid10(Inicio.this, claveUnica);
            }
        } else {
            claveUnica = Metodos.obtenerUUIDDispositivo(Inicio.this);
        }
    }

    @Override
    public void ejecutarasynctaskdescarga(int evento, String causa) {

    }

}
