/*
 * Fills a RecyclerView with one card per Aplicaciones entry. Each card's image, title, size label
 * and fallback version come from the entry's id (1, 2 or 3), and its icon shows whether a fixed
 * package is installed on the device. Tapping a card checks the install state again and writes the
 * chosen app's data into static fields of Alertas: install flag, version text, link, ids, target
 * view and the card's screen position. It then hands the tap, that position and an intent for
 * DialogoInternet to Metodos.clicView. In every branch the Alertas fields are written before
 * clicView is called, so the call sees the values of the tapped card.
 */
package soft.national.registromovil.Adaptadores;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import soft.national.registromovil.Dialogos.DialogoInternet;
import soft.national.registromovil.Entidades.Aplicaciones;
import soft.national.registromovil.Herramientas.Alertas;
import soft.national.registromovil.Herramientas.Metodos;
import soft.national.registromovil.Herramientas.VerificaAplicaciones;
import soft.national.registromovil.R;

public class AdaptadorApps extends RecyclerView.Adapter<AdaptadorApps.ViewHolderApps>
{
    /**
     * Kept by reference: getItemCount and each bind read this list directly, so changes to it show
     * on screen only after the adapter is notified.
     */
    public List<Aplicaciones> aplicaciones;
    /**
     * Both bitmaps are decoded again on every bind, so these fields hold the icons from the most
     * recent bind only.
     */
    public Bitmap downloadIcon,installedIcon;
    public AdaptadorApps(List<Aplicaciones> aplicaciones) {
        this.aplicaciones=aplicaciones;
    }

    @Override
    public int getItemCount() {
        return aplicaciones.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderApps viewHolderApps, int i) {

        downloadIcon = BitmapFactory.decodeResource(viewHolderApps.itemView.getResources(),R.drawable.cloud_download);
        installedIcon = BitmapFactory.decodeResource(viewHolderApps.itemView.getResources(),R.drawable.check_circle_outline);
        String revision="";
        // With an id other than 1, 2 or 3, no case matches: imgapp stays 0, revision stays empty,
        // and the title, size and icon keep whatever a recycled holder last showed.
        int imgapp=0;
        // Each case sets the same four things for its app: image, size text, title and fallback
        // revision, then picks the installed or download icon.
        switch (aplicaciones.get(i).getIdaplicacion()){
            case 1:
                imgapp=R.drawable.srm;
                // Size is fixed text, not read from the entry: the size label, a space and then
                // 50MB for id 1.
                viewHolderApps.getSizeText().setText(viewHolderApps.itemView.getContext().getString(R.string.tamanio)+" "+50+"MB");
                viewHolderApps.getTitleText().setText(viewHolderApps.itemView.getContext().getString(R.string.srm));
                // A null revision falls back to a fixed default, for this row text and for the
                // version that the click path below shows.
                revision=(aplicaciones.get(i).getRevision()==null)?"1.1.1":aplicaciones.get(i).getRevision();
                // The icon shows the install state at bind time; installing or removing the app
                // later changes it only when the row is bound again.
                if(VerificaAplicaciones.existePaquete("soft.restaurant.comandero", viewHolderApps.itemView.getContext())){
                    viewHolderApps.getDownloadImage().setImageBitmap(installedIcon);
                }else {

                    viewHolderApps.getDownloadImage().setImageBitmap(downloadIcon);
                }
                break;
            case 2:
                imgapp=R.drawable.menudigitalapp;
                // For id 2 the size reads as the label followed by 3MB; its fallback revision is
                // 1.0.9.
                viewHolderApps.getSizeText().setText(viewHolderApps.itemView.getContext().getString(R.string.tamanio)+" "+3+"MB");
                viewHolderApps.getTitleText().setText(viewHolderApps.itemView.getContext().getString(R.string.menudigital));
                revision=(aplicaciones.get(i).getRevision()==null)?"1.0.9":aplicaciones.get(i).getRevision();
                if(VerificaAplicaciones.existePaquete("soft.restaurant.menu", viewHolderApps.itemView.getContext())){
                    viewHolderApps.getDownloadImage().setImageBitmap(installedIcon);
                }else {

                    viewHolderApps.getDownloadImage().setImageBitmap(downloadIcon);
                }
                break;
            case 3:
                imgapp=R.drawable.kiosko;
                // For id 3 the size reads as the label followed by 12MB; its fallback revision is
                // 1.0.1.
                viewHolderApps.getSizeText().setText(viewHolderApps.itemView.getContext().getString(R.string.tamanio)+" "+12+"MB");
                viewHolderApps.getTitleText().setText(viewHolderApps.itemView.getContext().getString(R.string.kiosko));
                revision=(aplicaciones.get(i).getRevision()==null)?"1.0.1":aplicaciones.get(i).getRevision();
                if(VerificaAplicaciones.existePaquete("com.nationalsoft.kiosco", viewHolderApps.itemView.getContext())){
                    viewHolderApps.getDownloadImage().setImageBitmap(installedIcon);
                }else {

                    viewHolderApps.getDownloadImage().setImageBitmap(downloadIcon);
                }
                break;
        }
        // The image is decoded from the resource picked by the switch, so it always matches the id
        // handled above.
        Bitmap bitmap = BitmapFactory.decodeResource(viewHolderApps.itemView.getResources(), imgapp);
        viewHolderApps.getAppImage().setImageBitmap(bitmap);
        // Titles show in capitals whatever the case of the string resource.
        viewHolderApps.getTitleText().setAllCaps(true);
        // Example: id 2 with a null revision shows the version label, a space and 1.0.9.
        viewHolderApps.getRevisionText().setText(viewHolderApps.itemView.getContext().getString(R.string.versionappmobile)+" "+revision);
        // Effectively final copy of revision so the click lambda can capture it.
        String revisionMostrada = revision;
        // The tap handler checks installation again at tap time, so the branch it takes can differ
        // from the icon drawn at bind.
        viewHolderApps.getCardApp().setOnClickListener(v-> {
            // Alpha is reset to fully opaque on each tap.
            viewHolderApps.getCardApp().setAlpha(1.0f);
            // posiciones is first filled with window coordinates; each branch then overwrites it
            // with screen coordinates before passing it on.
            int[] posiciones = new int[2];
            viewHolderApps.getCardApp().getLocationInWindow(posiciones);

                // Explicit intent for DialogoInternet; it is built here but only handed to
                // Metodos.clicView in each branch.
                Intent intent = new Intent(Intent.ACTION_VIEW).setClass(viewHolderApps.itemView.getContext(), DialogoInternet.class);
                switch (aplicaciones.get(i).getIdaplicacion()) {
                    case 1:
                        // Installed branch: appInstalada is true, and appver and link are
                        // cleared, so no stale download data from an earlier click remains.
                        if (VerificaAplicaciones.existePaquete("soft.restaurant.comandero", viewHolderApps.itemView.getContext())) {
                            Alertas.AlerdiagYregistroAlcance=false;
                            Alertas.appInstalada=true;
                            Alertas.appver="";
                            Alertas.vistDialg=R.id.linearComandero;
                            Alertas.link = "";

                            // Screen coordinates of the card's top-left corner go to clicView as
                            // the tap origin.
                            viewHolderApps.getCardApp().getLocationOnScreen(posiciones);
                            Metodos.clicView(v, posiciones[0], posiciones[1], viewHolderApps.itemView.getContext(), intent);
                        } else {

                            // Not-installed branch: stores the display name, the version label
                            // plus the revision shown on the row, the download link, the product
                            // id, the target view and idcampoO.
                            Alertas.aplicacion = viewHolderApps.itemView.getContext().getString(R.string.comanrero);
                            Alertas.appver = viewHolderApps.itemView.getContext().getString(R.string.appver) + " " + revisionMostrada;
                            Alertas.link = viewHolderApps.itemView.getContext().getString(R.string.linkcomandero);
                            Alertas.AlerdiagYregistroAlcance=false;
                            Alertas.appInstalada=false;
                            // Product id 1 for this app.
                            Alertas.idproducto = 1;
                            Alertas.vistDialg = R.id.linearComandero;
                            Alertas.idcampoO = 1;
                            viewHolderApps.getCardApp().getLocationOnScreen(posiciones);
                            // origenAnimacion receives the same array object as posiciones, not a
                            // copy.
                            Alertas.origenAnimacion=posiciones;
                            Metodos.clicView(v, posiciones[0], posiciones[1], viewHolderApps.itemView.getContext(), intent);
                        }
                        break;
                    case 2:
                        // Same pattern as case 1, with the menu package, strings and linearmenu
                        // view.
                        if (VerificaAplicaciones.existePaquete("soft.restaurant.menu", viewHolderApps.itemView.getContext())) {
                            Alertas.AlerdiagYregistroAlcance=false;
                            Alertas.appInstalada=true;
                            Alertas.appver="";
                            Alertas.vistDialg=R.id.linearmenu;
                            Alertas.link = "";
                            // Installed branches leave aplicacion, idproducto and origenAnimacion
                            // unchanged, so these keep the values from an earlier not-installed
                            // tap.
                            viewHolderApps.getCardApp().getLocationOnScreen(posiciones);
                            Metodos.clicView(v, posiciones[0], posiciones[1], viewHolderApps.itemView.getContext(), intent);
                        } else {
                            Alertas.aplicacion = viewHolderApps.itemView.getContext().getString(R.string.menudigital);
                            Alertas.appver = viewHolderApps.itemView.getContext().getString(R.string.appver) + " " + revisionMostrada;
                            Alertas.link = viewHolderApps.itemView.getContext().getString(R.string.linkmenu);
                            Alertas.AlerdiagYregistroAlcance=false;
                            Alertas.appInstalada=false;
                            // Product id 2 for the menu app.
                            Alertas.idproducto = 2;
                            Alertas.vistDialg = R.id.linearmenu;
                            Alertas.idcampoO = 1;
                            viewHolderApps.getCardApp().getLocationOnScreen(posiciones);
                            Alertas.origenAnimacion=posiciones;
                            Metodos.clicView(v, posiciones[0], posiciones[1], viewHolderApps.itemView.getContext(), intent);
                        }
                        break;
                    case 3:
                        // Same pattern as case 1, with the kiosk package, strings and
                        // linearkioscoimg view.
                        if (VerificaAplicaciones.existePaquete("com.nationalsoft.kiosco", viewHolderApps.itemView.getContext())) {
                            Alertas.AlerdiagYregistroAlcance=false;
                            Alertas.appInstalada=true;
                            Alertas.appver="";
                            Alertas.vistDialg=R.id.linearkioscoimg;
                            Alertas.link = "";
                            viewHolderApps.getCardApp().getLocationOnScreen(posiciones);
                            Metodos.clicView(v, posiciones[0], posiciones[1], viewHolderApps.itemView.getContext(), intent);
                        } else {
                            Alertas.aplicacion = viewHolderApps.itemView.getContext().getString(R.string.kiosko);
                            Alertas.appver = viewHolderApps.itemView.getContext().getString(R.string.appver) + " " + revisionMostrada;
                            Alertas.link = viewHolderApps.itemView.getContext().getString(R.string.linkkiosco);
                            Alertas.AlerdiagYregistroAlcance=false;
                            Alertas.appInstalada=false;
                            // This branch sets idproducto to 1.
                            Alertas.idproducto = 1;
                            Alertas.vistDialg = R.id.linearkioscoimg;
                            Alertas.idcampoO = 1;
                            viewHolderApps.getCardApp().getLocationOnScreen(posiciones);
                            Alertas.origenAnimacion=posiciones;
                            Metodos.clicView(v, posiciones[0], posiciones[1], viewHolderApps.itemView.getContext(), intent);
                        }
                        break;
                }

        });
    }

    @NonNull
    @Override
    public ViewHolderApps onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the layout params from the XML apply.
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapterapps,viewGroup,false);
        return new ViewHolderApps(view);
    }

    /**
     * Looks up the six row views once, when the holder is created, so each bind reuses them
     * without further findViewById calls.
     */
    public class  ViewHolderApps extends RecyclerView.ViewHolder{
        public ImageView appImage;
        public TextView sizeText;
        public TextView titleText;
        public ImageView downloadImage;
        public TextView revisionText;
        public CardView cardApp;

        public ImageView getAppImage() {
            return appImage;
        }

        public TextView getSizeText() {
            return sizeText;
        }

        public TextView getTitleText() {
            return titleText;
        }

        public ImageView getDownloadImage() {
            return downloadImage;
        }

        public TextView getRevisionText() {
            return revisionText;
        }

        public CardView getCardApp() {
            return cardApp;
        }

        /**
         * Every view must exist in the adapterapps layout; a missing id leaves its field null and
         * the first bind that uses it fails.
         */
        public ViewHolderApps(@NonNull View itemView) {
            super(itemView);
            appImage=itemView.findViewById(R.id.imgapp);
            titleText=itemView.findViewById(R.id.txttituloapp);
            sizeText=itemView.findViewById(R.id.txttamanioapp);
            revisionText=itemView.findViewById(R.id.txtrevision);
            downloadImage=itemView.findViewById(R.id.imgddescargar);
            cardApp=itemView.findViewById(R.id.cardApp);
        }
    }
}
