package pyy.TalteTra.HongDingShangRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The committed R.java is the R that compiles: aapt's own R (from res/) must agree with it. */
public class ResourceIdsTest {
	@Test
	public void aaptNumbersMatchTheCommittedR() throws Exception {
		String generated = new String(Files.readAllBytes(Paths.get("target/aapt-gen/R.java")), "UTF-8");
		Matcher m = Pattern.compile("class (\\w+) \\{([^}]*)\\}").matcher(generated);
		int checked = 0;
		while (m.find()) {
			Matcher field = Pattern.compile("int (\\w+)=0x(\\w+);").matcher(m.group(2));
			while (field.find()) {
				Class<?> type = Class.forName(R.class.getName() + "$" + m.group(1));
				assertEquals(m.group(1) + "." + field.group(1), (int) Long.parseLong(field.group(2), 16),
						type.getField(field.group(1)).getInt(null));
				checked++;
			}
		}
		assertTrue(checked > 0);
	}
}
