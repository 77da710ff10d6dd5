// Rewrites one AAR built on the old Android support library to AndroidX with Jetifier's default
// mappings (run by tools/android_res.py as a single-file program):
//   java -cp <jetifier classpath> tools/Jetify.java <in.aar> <out.aar>
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        if (args.length != 2) {
            System.err.println("usage: Jetify <in.aar> <out.aar>");
            System.exit(2);
        }
        File in = new File(args[0]);
        File out = new File(args[1]);
        Processor processor = Processor.Companion.createProcessor4(
                ConfigParser.INSTANCE.loadDefaultConfig(),
                false,  // reversedMode: support library -> AndroidX
                false,  // rewritingSupportLib: the input is a client of the support library
                true,   // useFallbackIfTypeIsMissing
                false,  // allowAmbiguousPackages
                false,  // stripSignatures
                null,   // dataBindingVersion
                TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        // copyUnmodifiedLibsAlso: out.aar is written even when nothing needed rewriting.
        processor.transform2(Set.of(new FileMapping(in, out)), true, false);
        if (!out.isFile()) {
            System.err.println("Jetify: " + out + " was not written");
            System.exit(1);
        }
    }
}
