// Stand-in for the host platform.
package kd.bos.metadata.dao;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class EntityMetadataUtil {
	public static Map<String, Object> getBillFieldTreeByNumber(String number) {
		Properties names = new Properties();
		// Reads a classpath properties file; the platform loads the entity's field tree from
		// metadata.
		try (Reader reader = new InputStreamReader(EntityMetadataUtil.class.getResourceAsStream("/metadata/" + number + ".properties"), StandardCharsets.UTF_8)) {
			names.load(reader);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		List<HashMap<String, String>> items = new ArrayList<>();
		names.forEach((id, name) -> {
			HashMap<String, String> item = new HashMap<>();
			item.put("Id", (String) id);
			item.put("Name", (String) name);
			items.add(item);
		});
		return Collections.singletonMap("Items", items);
	}
}
