{"Title": "More maps", "Content": "Get our other maps app too.", "Icon": "icon.png", "AppLink": "com.example.moremaps"}
