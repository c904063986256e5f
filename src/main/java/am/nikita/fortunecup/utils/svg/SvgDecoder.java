/*
 * Glide decoder that parses an SVG document from an input stream with AndroidSVG and wraps it as a
 * resource. Before wrapping, it sizes the document to the requested width and height unless the
 * original size is asked for.
 */
package am.nikita.fortunecup.utils.svg;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.request.target.Target;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {

    @Override
    public boolean handles(InputStream source, Options options) {
        // Claims every stream, so any source routed to this decoder is parsed as SVG, and data
        // that isn't SVG fails in decode.
        return true;
    }

    @Override
    public Resource<SVG> decode(InputStream source, int width, int height, Options options)
            throws IOException {

        try {
            SVG svg = SVG.getFromInputStream(source);

            // With Target.SIZE_ORIGINAL the document keeps its own size.
            if (width != Target.SIZE_ORIGINAL) {
                svg.setDocumentWidth(width);
            }
            if (height != Target.SIZE_ORIGINAL) {
                svg.setDocumentHeight(height);
            }

            return new SimpleResource<SVG>(svg);
        } catch (SVGParseException e) {
            // Parse errors become IOException, the only checked exception decode declares, so
            // Glide reports them as a failed load.
            throw new IOException("Cannot load SVG from stream", e);
        }
    }
}
