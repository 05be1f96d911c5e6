/*
 * Holds the fixed set of languages the desktop UI can show. Each entry pairs a lowercase language
 * code, a label written in that language, and a Strings bundle with every interface text. Two
 * lookups turn a code into an entry. fromCode resolves a code that was passed in, and fromSystem
 * resolves the language of the JVM's default Locale. Both scan the entries in declaration order,
 * take the first whose code matches exactly, and fall back to English when nothing matches. There
 * is no mutable state, so the lookups can be called at any time and in any order.
 */
package lt.tordatro.dxreminder.desktop

import java.util.Locale

/**
 * Each entry pairs a lookup code with a label and a full set of UI texts. The code is the only
 * thing fromCode and fromSystem compare, so it must be unique and lowercase. A duplicate code
 * would make the later entry unreachable, because both lookups take the first match in declaration
 * order. The label is written in the language itself, so a user can still pick their own language
 * while the rest of the UI shows one they cannot read.
 */
enum class Lang(val code: String, val label: String, val strings: Strings) {
    /**
     * English is also the fallback for any code that matches nothing, so its texts are what most
     * unmatched users see. newVersion carries exactly one %s. Every translation must keep exactly
     * one, and a literal percent sign in that text would need to be written as %%, so the same
     * formatting call works for all languages. Multi-line texts are joined with +, and each
     * continuation starts with a space so the sentences do not run together.
     */
    EN("en", "English", Strings(
        callsigns = "Callsigns", reminders = "Reminders", spots = "Spots", settings = "Settings",
        on = "Monitoring on", off = "Monitoring off",
        noCheckYet = "no check yet", matches = "matches", unreachable = "not responding",
        donate = "Donate", callsignField = "Callsign", add = "Add", remove = "Delete",
        addFirst = "Add a callsign first.", of = "of", noMatches = "No matching spots yet.",
        clearSpots = "Clear history", checkEvery = "Check interval", alarmPlays = "Alert",
        sources = "Sources", window = "Window", about = "About",
        spotsPerQuery = "Spots per query", language = "Language",
        interval1 = "Every 1 minute", interval5 = "Every 5 minutes", interval10 = "Every 10 minutes",
        interval30 = "Every 30 minutes", interval60 = "Every 60 minutes", intervalContinuous = "On every new spot",
        soundRepeat = "Alarm repeat",
        soundRepeatHint = "How soon the same callsign on the same band"
                + " and mode may ring again. Every other callsign, band and mode rings straight away.",
        realtime = "Live feed",
        realtimeHint = "PSK Reporter reports arrive over MQTT the moment"
                + " a receiver hears the callsign, instead of being asked for every few minutes."
                + " Queries come back on their own if the broker cannot be reached.",
        realtimeOn = "live",
        checkUpdates = "Check for updates", checkingUpdates = "Checking\u2026",
        upToDate = "You have the newest version",
        newVersion = "New version available: %s",
        mustUpdate = "Update required",
        mustUpdateWarning = "This version is no longer supported and will not watch the clusters"
                + " until it is updated. Download the current one from dxreminder.example \u2014"
                + " your settings are kept.",
        shouldUpdate = "This version is out of date. Please update from dxreminder.example \u2014"
                + " your settings are kept.",
        download = "Download",
        sound = "Sound and notification", notificationOnly = "Notification only",
        silent = "Silent - list only", testSound = "Test sound",
        modes = "Modes", trayOnClose = "Keep running in the tray when the window is closed",
        darkTheme = "Dark theme", tagline = "Watches DX clusters and alarms when a wanted callsign appears.",
        donatePayPal = "Donate via PayPal", spotsRange = "10 - 50",
        startWatching = "Start monitoring", stopWatching = "Stop monitoring",
        trayShow = "Open", trayExit = "Exit",
    )),
    /**
     * The code "lt" is the ISO 639 language code that Locale reports for Lithuanian, so a
     * Lithuanian system selects this entry on first start.
     */
    LT("lt", "Lietuvių", Strings(
        callsigns = "Šaukiniai", reminders = "Priminimai", spots = "Spot'ai", settings = "Nustatymai",
        on = "Sekimas įjungtas", off = "Sekimas išjungtas",
        noCheckYet = "dar netikrinta", matches = "atitikmenys", unreachable = "neatsako",
        donate = "Parama", callsignField = "Šaukinys", add = "Pridėti", remove = "Ištrinti",
        addFirst = "Pirma pridėkite šaukinį.", of = "iš", noMatches = "Kol kas atitinkančių spot'ų nėra.",
        clearSpots = "Valyti istoriją", checkEvery = "Tikrinimo intervalas", alarmPlays = "Pranešimas",
        sources = "Servisai", window = "Langas", about = "Apie programą",
        spotsPerQuery = "Spot'ų per užklausą", language = "Kalba",
        interval1 = "Kas 1 minutę", interval5 = "Kas 5 minutes", interval10 = "Kas 10 minučių",
        interval30 = "Kas 30 minučių", interval60 = "Kas 60 minučių", intervalContinuous = "Dėl kiekvieno naujo spot'o",
        soundRepeat = "Aliarmo kartojimas",
        soundRepeatHint = "Po kiek laiko tas pats šaukinys toje pačioje juostoje ir modoje"
                + " gali skambinti vėl. Kitas šaukinys, juosta ar moda skambina iš karto.",
        realtime = "Tiesioginis srautas",
        realtimeHint = "PSK Reporter raportai ateina per MQTT tą pačią akimirką, kai imtuvas"
                + " išgirsta šaukinį, o ne klausiant kas kelias minutes. Brokeriui neatsakius"
                + " užklausos grįžta savaime.",
        realtimeOn = "tiesiogiai",
        checkUpdates = "Tikrinti, ar nėra naujesnės", checkingUpdates = "Tikrinama\u2026",
        upToDate = "Turite naujausią versiją",
        newVersion = "Yra nauja versija: %s",
        mustUpdate = "Būtinas atnaujinimas",
        mustUpdateWarning = "Ši versija nebepalaikoma ir klasterių nebeseks, kol nebus atnaujinta."
                + " Atsisiųskite dabartinę iš dxreminder.example \u2014 nustatymai išliks.",
        shouldUpdate = "Ši versija pasenusi. Atsinaujinkite iš dxreminder.example \u2014 nustatymai išliks.",
        download = "Parsisiųsti",
        sound = "Garsas ir pranešimas", notificationOnly = "Tik pranešimas",
        silent = "Tyliai - tik sąraše", testSound = "Išbandyti garsą",
        modes = "Modos", trayOnClose = "Uždarius langą likti dėkle ir toliau sekti",
        darkTheme = "Tamsi tema", tagline = "Seka DX klasterius ir įspėja, kai pasirodo sekamas šaukinys.",
        donatePayPal = "Paremti per PayPal", spotsRange = "10 - 50",
        startWatching = "Įjungti sekimą", stopWatching = "Išjungti sekimą",
        trayShow = "Atidaryti", trayExit = "Išeiti",
    )),
    /**
     * Matching is by language only, so any German-speaking region (e.g. de_DE, de_AT, de_CH) lands
     * here.
     */
    DE("de", "Deutsch", Strings(
        callsigns = "Rufzeichen", reminders = "Erinnerungen", spots = "Spots", settings = "Einstellungen",
        on = "Überwachung ein", off = "Überwachung aus",
        noCheckYet = "noch keine Abfrage", matches = "Treffer", unreachable = "antwortet nicht",
        donate = "Spenden", callsignField = "Rufzeichen", add = "Hinzufügen", remove = "Löschen",
        addFirst = "Fügen Sie zuerst ein Rufzeichen hinzu.", of = "von", noMatches = "Noch keine passenden Spots.",
        clearSpots = "Verlauf leeren", checkEvery = "Prüfintervall", alarmPlays = "Meldung",
        sources = "Quellen", window = "Fenster", about = "Über",
        spotsPerQuery = "Spots pro Abfrage", language = "Sprache",
        interval1 = "Alle 1 Minute", interval5 = "Alle 5 Minuten", interval10 = "Alle 10 Minuten",
        interval30 = "Alle 30 Minuten", interval60 = "Alle 60 Minuten", intervalContinuous = "Bei jedem neuen Spot",
        soundRepeat = "Alarmwiederholung",
        soundRepeatHint = "Nach welcher Zeit dasselbe Rufzeichen auf demselben Band und in derselben"
                + " Betriebsart erneut alarmieren darf. Jedes andere Rufzeichen, Band oder jede andere"
                + " Betriebsart alarmiert sofort.",
        realtime = "Live-Feed",
        realtimeHint = "PSK-Reporter-Meldungen kommen über MQTT in dem Moment an, in dem ein"
                + " Empfänger das Rufzeichen hört, statt alle paar Minuten abgefragt zu werden."
                + " Ist der Broker nicht erreichbar, kehren die Abfragen von selbst zurück.",
        realtimeOn = "live",
        checkUpdates = "Nach Updates suchen", checkingUpdates = "Wird geprüft\u2026",
        upToDate = "Sie haben die neueste Version",
        newVersion = "Neue Version verfügbar: %s",
        mustUpdate = "Aktualisierung erforderlich",
        mustUpdateWarning = "Diese Version wird nicht mehr unterstützt und überwacht die Cluster"
                + " erst wieder nach einer Aktualisierung. Laden Sie die aktuelle von dxreminder.example"
                + " \u2014 Ihre Einstellungen bleiben erhalten.",
        shouldUpdate = "Diese Version ist veraltet. Bitte von dxreminder.example aktualisieren"
                + " \u2014 Ihre Einstellungen bleiben erhalten.",
        download = "Herunterladen",
        sound = "Ton und Meldung", notificationOnly = "Nur Meldung",
        silent = "Still - nur Liste", testSound = "Ton testen",
        modes = "Betriebsarten", trayOnClose = "Beim Schließen des Fensters im Infobereich weiterlaufen",
        darkTheme = "Dunkles Design", tagline = "Beobachtet DX-Cluster und meldet, sobald ein gesuchtes Rufzeichen auftaucht.",
        donatePayPal = "Über PayPal spenden", spotsRange = "10 - 50",
        startWatching = "Überwachung starten", stopWatching = "Überwachung stoppen",
        trayShow = "Öffnen", trayExit = "Beenden",
    )),
    /**
     * In French typography a space comes before the colon, as in "disponible : %s". It is part of
     * the text, not a typo to strip.
     */
    FR("fr", "Français", Strings(
        callsigns = "Indicatifs", reminders = "Rappels", spots = "Spots", settings = "Réglages",
        on = "Surveillance active", off = "Surveillance arrêtée",
        noCheckYet = "pas encore vérifié", matches = "correspondances", unreachable = "ne répond pas",
        donate = "Faire un don", callsignField = "Indicatif", add = "Ajouter", remove = "Supprimer",
        addFirst = "Ajoutez d'abord un indicatif.", of = "sur", noMatches = "Aucun spot correspondant pour l'instant.",
        clearSpots = "Vider l'historique", checkEvery = "Intervalle de vérification", alarmPlays = "Alerte",
        sources = "Sources", window = "Fenêtre", about = "À propos",
        spotsPerQuery = "Spots par requête", language = "Langue",
        interval1 = "Toutes les 1 minute", interval5 = "Toutes les 5 minutes", interval10 = "Toutes les 10 minutes",
        interval30 = "Toutes les 30 minutes", interval60 = "Toutes les 60 minutes", intervalContinuous = "À chaque nouveau spot",
        soundRepeat = "Répétition de l'alarme",
        soundRepeatHint = "Au bout de combien de temps le même indicatif sur la même bande et le"
                + " même mode peut sonner à nouveau. Tout autre indicatif, bande ou mode sonne"
                + " immédiatement.",
        realtime = "Flux en direct",
        realtimeHint = "Les rapports PSK Reporter arrivent par MQTT à l'instant où un récepteur"
                + " entend l'indicatif, au lieu d'être demandés toutes les quelques minutes."
                + " Si le courtier est injoignable, les requêtes reviennent d'elles-mêmes.",
        realtimeOn = "en direct",
        checkUpdates = "Rechercher des mises à jour", checkingUpdates = "Vérification\u2026",
        upToDate = "Vous avez la dernière version",
        newVersion = "Nouvelle version disponible : %s",
        mustUpdate = "Mise à jour requise",
        mustUpdateWarning = "Cette version n'est plus prise en charge et ne surveillera plus les clusters"
                + " tant qu'elle n'est pas mise à jour. Téléchargez la version actuelle sur dxreminder.example"
                + " \u2014 vos réglages sont conservés.",
        shouldUpdate = "Cette version est dépassée. Mettez à jour depuis dxreminder.example"
                + " \u2014 vos réglages sont conservés.",
        download = "Télécharger",
        sound = "Son et notification", notificationOnly = "Notification seule",
        silent = "Silencieux - liste seulement", testSound = "Tester le son",
        modes = "Modes", trayOnClose = "Continuer dans la zone de notification à la fermeture",
        darkTheme = "Thème sombre", tagline = "Surveille les clusters DX et alerte dès qu'un indicatif attendu apparaît.",
        donatePayPal = "Faire un don via PayPal", spotsRange = "10 - 50",
        startWatching = "Démarrer la surveillance", stopWatching = "Arrêter la surveillance",
        trayShow = "Ouvrir", trayExit = "Quitter",
    )),
    /**
     * The code "ru" matches any Russian-language locale regardless of region.
     */
    RU("ru", "Русский", Strings(
        callsigns = "Позывные", reminders = "Напоминания", spots = "Споты", settings = "Настройки",
        on = "Слежение включено", off = "Слежение выключено",
        noCheckYet = "проверок ещё не было", matches = "совпадений", unreachable = "не отвечает",
        donate = "Поддержать", callsignField = "Позывной", add = "Добавить", remove = "Удалить",
        addFirst = "Сначала добавьте позывной.", of = "из", noMatches = "Подходящих спотов пока нет.",
        clearSpots = "Очистить историю", checkEvery = "Интервал проверки", alarmPlays = "Оповещение",
        sources = "Источники", window = "Окно", about = "О программе",
        spotsPerQuery = "Спотов за запрос", language = "Язык",
        interval1 = "Каждую 1 минуту", interval5 = "Каждые 5 минут", interval10 = "Каждые 10 минут",
        interval30 = "Каждые 30 минут", interval60 = "Каждые 60 минут", intervalContinuous = "На каждый новый спот",
        soundRepeat = "Повтор тревоги",
        soundRepeatHint = "Через сколько времени тот же позывной на том же диапазоне и в том же"
                + " режиме может сработать снова. Любой другой позывной, диапазон или режим"
                + " срабатывает сразу.",
        realtime = "Прямой поток",
        realtimeHint = "Отчёты PSK Reporter приходят по MQTT в тот же миг, когда приёмник услышал"
                + " позывной, а не по запросу раз в несколько минут. Если брокер недоступен,"
                + " запросы возвращаются сами.",
        realtimeOn = "поток",
        checkUpdates = "Проверить обновления", checkingUpdates = "Проверка\u2026",
        upToDate = "У вас новейшая версия",
        newVersion = "Доступна новая версия: %s",
        mustUpdate = "Требуется обновление",
        mustUpdateWarning = "Эта версия больше не поддерживается и не будет следить за кластерами,"
                + " пока не обновится. Скачайте текущую с dxreminder.example \u2014 настройки сохранятся.",
        shouldUpdate = "Эта версия устарела. Обновите с dxreminder.example \u2014 настройки сохранятся.",
        download = "Скачать",
        sound = "Звук и уведомление", notificationOnly = "Только уведомление",
        silent = "Тихо - только список", testSound = "Проверить звук",
        modes = "Режимы", trayOnClose = "При закрытии окна продолжать работу в области уведомлений",
        darkTheme = "Тёмное оформление", tagline = "Следит за DX кластерами и предупреждает, когда появляется нужный позывной.",
        donatePayPal = "Поддержать через PayPal", spotsRange = "10 - 50",
        startWatching = "Включить слежение", stopWatching = "Выключить слежение",
        trayShow = "Открыть", trayExit = "Выход",
    )),
    /**
     * Only the language part of a locale is compared, so the code "es" matches every
     * Spanish-speaking region, for example es_ES or es_MX, and gives all of them these texts. Like
     * every other entry, newVersion keeps exactly one %s so the same formatting call fills in the
     * version number. The wrapped texts (soundRepeatHint, realtimeHint, mustUpdateWarning,
     * shouldUpdate) start each continuation with a space, because Spanish separates sentences with
     * spaces and the + join adds none.
     */
    ES("es", "Español", Strings(
        callsigns = "Indicativos", reminders = "Recordatorios", spots = "Spots", settings = "Ajustes",
        on = "Vigilancia activa", off = "Vigilancia detenida",
        noCheckYet = "sin comprobaciones aún", matches = "coincidencias", unreachable = "no responde",
        donate = "Donar", callsignField = "Indicativo", add = "Añadir", remove = "Borrar",
        addFirst = "Añada primero un indicativo.", of = "de", noMatches = "Aún no hay spots coincidentes.",
        clearSpots = "Borrar historial", checkEvery = "Intervalo de comprobación", alarmPlays = "Aviso",
        sources = "Fuentes", window = "Ventana", about = "Acerca de",
        spotsPerQuery = "Spots por consulta", language = "Idioma",
        interval1 = "Cada 1 minuto", interval5 = "Cada 5 minutos", interval10 = "Cada 10 minutos",
        interval30 = "Cada 30 minutos", interval60 = "Cada 60 minutos", intervalContinuous = "Con cada spot nuevo",
        soundRepeat = "Repetición de la alarma",
        soundRepeatHint = "Cuánto tiene que pasar para que el mismo indicativo en la misma banda"
                + " y modo vuelva a sonar. Cualquier otro indicativo, banda o modo suena de inmediato.",
        realtime = "Flujo en directo",
        realtimeHint = "Los informes de PSK Reporter llegan por MQTT en el instante en que un"
                + " receptor oye el indicativo, en vez de pedirlos cada pocos minutos."
                + " Si no se alcanza el broker, las consultas vuelven solas.",
        realtimeOn = "en directo",
        checkUpdates = "Buscar actualizaciones", checkingUpdates = "Comprobando\u2026",
        upToDate = "Tiene la versión más reciente",
        newVersion = "Nueva versión disponible: %s",
        mustUpdate = "Actualización necesaria",
        mustUpdateWarning = "Esta versión ya no es compatible y no vigilará los clústeres hasta que"
                + " se actualice. Descarga la actual desde dxreminder.example \u2014 tus ajustes se conservan.",
        shouldUpdate = "Esta versión está desactualizada. Actualiza desde dxreminder.example"
                + " \u2014 tus ajustes se conservan.",
        download = "Descargar",
        sound = "Sonido y notificación", notificationOnly = "Solo notificación",
        silent = "Silencioso - solo lista", testSound = "Probar sonido",
        modes = "Modos", trayOnClose = "Seguir en la bandeja al cerrar la ventana",
        darkTheme = "Tema oscuro", tagline = "Vigila los clusters DX y avisa cuando aparece un indicativo buscado.",
        donatePayPal = "Donar con PayPal", spotsRange = "10 - 50",
        startWatching = "Iniciar vigilancia", stopWatching = "Detener vigilancia",
        trayShow = "Abrir", trayExit = "Salir",
    )),
    /**
     * Polish texts follow the same field set and the same single %s in newVersion.
     */
    PL("pl", "Polski", Strings(
        callsigns = "Znaki", reminders = "Przypomnienia", spots = "Spoty", settings = "Ustawienia",
        on = "Monitorowanie włączone", off = "Monitorowanie wyłączone",
        noCheckYet = "jeszcze nie sprawdzano", matches = "trafienia", unreachable = "nie odpowiada",
        donate = "Wsparcie", callsignField = "Znak", add = "Dodaj", remove = "Usuń",
        addFirst = "Najpierw dodaj znak.", of = "z", noMatches = "Na razie brak pasujących spotów.",
        clearSpots = "Wyczyść historię", checkEvery = "Częstotliwość sprawdzania", alarmPlays = "Rodzaj alarmu",
        sources = "Monitorowane źródła", window = "Okno", about = "O aplikacji",
        spotsPerQuery = "Spotów na zapytanie", language = "Język",
        interval1 = "Co 1 minutę", interval5 = "Co 5 minut", interval10 = "Co 10 minut",
        interval30 = "Co 30 minut", interval60 = "Co 60 minut", intervalContinuous = "Przy każdym nowym spocie",
        soundRepeat = "Powtarzanie alarmu",
        soundRepeatHint = "Po jakim czasie ten sam znak na tym samym paśmie i w tej samej emisji"
                + " może zadzwonić ponownie. Każdy inny znak, pasmo i emisja dzwonią od razu.",
        realtime = "Strumień na żywo",
        realtimeHint = "Raporty PSK Reporter przychodzą przez MQTT w chwili, gdy odbiornik"
                + " usłyszy znak, zamiast być odpytywane co kilka minut."
                + " Gdy broker jest nieosiągalny, zapytania wracają same.",
        realtimeOn = "na żywo",
        checkUpdates = "Sprawdź aktualizacje", checkingUpdates = "Sprawdzanie\u2026",
        upToDate = "Masz najnowszą wersję",
        newVersion = "Dostępna nowa wersja: %s",
        mustUpdate = "Wymagana aktualizacja",
        mustUpdateWarning = "Ta wersja nie jest już obsługiwana i nie będzie śledzić klastrów, dopóki"
                + " nie zostanie zaktualizowana. Pobierz aktualną z dxreminder.example \u2014 ustawienia zostaną zachowane.",
        shouldUpdate = "Ta wersja jest nieaktualna. Zaktualizuj z dxreminder.example \u2014 ustawienia zostaną zachowane.",
        download = "Pobierz",
        sound = "Dźwięk i powiadomienie", notificationOnly = "Tylko powiadomienie",
        silent = "Cicho - tylko lista", testSound = "Sprawdź dźwięk",
        modes = "Emisje", trayOnClose = "Po zamknięciu okna działaj dalej w zasobniku",
        darkTheme = "Ciemny motyw", tagline = "Obserwuje klastry DX i alarmuje, gdy pojawi się poszukiwany znak.",
        donatePayPal = "Wesprzyj przez PayPal", spotsRange = "10 - 50",
        startWatching = "Włącz monitorowanie", stopWatching = "Wyłącz monitorowanie",
        trayShow = "Otwórz", trayExit = "Zakończ",
    )),
    /**
     * "it" is the language code for Italian, not a country code.
     */
    IT("it", "Italiano", Strings(
        callsigns = "Nominativi", reminders = "Promemoria", spots = "Spot", settings = "Impostazioni",
        on = "Monitoraggio attivo", off = "Monitoraggio disattivato",
        noCheckYet = "nessun controllo ancora", matches = "corrispondenze", unreachable = "non risponde",
        donate = "Sostieni", callsignField = "Nominativo", add = "Aggiungi", remove = "Elimina",
        addFirst = "Aggiungi prima un nominativo.", of = "di", noMatches = "Ancora nessuno spot corrispondente.",
        clearSpots = "Cancella cronologia", checkEvery = "Intervallo di controllo", alarmPlays = "Tipo di allarme",
        sources = "Fonti monitorate", window = "Finestra", about = "Informazioni",
        spotsPerQuery = "Spot per richiesta", language = "Lingua",
        interval1 = "Ogni minuto", interval5 = "Ogni 5 minuti", interval10 = "Ogni 10 minuti",
        interval30 = "Ogni 30 minuti", interval60 = "Ogni 60 minuti", intervalContinuous = "Ad ogni nuovo spot",
        soundRepeat = "Ripetizione allarme",
        soundRepeatHint = "Dopo quanto lo stesso nominativo, sulla stessa banda e nello stesso modo,"
                + " può suonare di nuovo. Ogni altro nominativo, banda o modo suona subito.",
        realtime = "Flusso in diretta",
        realtimeHint = "I rapporti di PSK Reporter arrivano via MQTT nell'istante in cui un"
                + " ricevitore sente il nominativo, invece di essere richiesti ogni pochi minuti."
                + " Se il broker non è raggiungibile, le interrogazioni tornano da sole.",
        realtimeOn = "in diretta",
        checkUpdates = "Cerca aggiornamenti", checkingUpdates = "Controllo\u2026",
        upToDate = "Hai la versione più recente",
        newVersion = "Nuova versione disponibile: %s",
        mustUpdate = "Aggiornamento necessario",
        mustUpdateWarning = "Questa versione non è più supportata e non controllerà i cluster"
                + " finché non viene aggiornata. Scarica quella attuale da dxreminder.example \u2014 le impostazioni restano.",
        shouldUpdate = "Questa versione è superata. Aggiorna da dxreminder.example \u2014 le impostazioni restano.",
        download = "Scarica",
        sound = "Suono e notifica", notificationOnly = "Solo notifica",
        silent = "Silenzioso - solo elenco", testSound = "Prova il suono",
        modes = "Modi", trayOnClose = "Chiudendo la finestra resta attivo nell'area di notifica",
        darkTheme = "Tema scuro", tagline = "Sorveglia i cluster DX e avvisa quando appare un nominativo cercato.",
        donatePayPal = "Dona con PayPal", spotsRange = "10 - 50",
        startWatching = "Avvia monitoraggio", stopWatching = "Ferma monitoraggio",
        trayShow = "Apri", trayExit = "Esci",
    )),
    /**
     * "uk" is the ISO 639 code for Ukrainian, not a country code for the United Kingdom.
     * Locale.getDefault().language returns "uk" on a Ukrainian system, so this entry is what
     * fromSystem picks there. Renaming the code would send those users to English.
     */
    UK("uk", "Українська", Strings(
        callsigns = "Позивні", reminders = "Нагадування", spots = "Споти", settings = "Налаштування",
        on = "Стеження увімкнене", off = "Стеження вимкнене",
        noCheckYet = "ще не перевірялося", matches = "збіги", unreachable = "не відповідає",
        donate = "Підтримати", callsignField = "Позивний", add = "Додати", remove = "Видалити",
        addFirst = "Спершу додайте позивний.", of = "з", noMatches = "Відповідних спотів поки немає.",
        clearSpots = "Очистити історію", checkEvery = "Інтервал перевірки", alarmPlays = "Тип тривоги",
        sources = "Джерела стеження", window = "Вікно", about = "Про застосунок",
        spotsPerQuery = "Спотів на запит", language = "Мова",
        interval1 = "Щохвилини", interval5 = "Кожні 5 хвилин", interval10 = "Кожні 10 хвилин",
        interval30 = "Кожні 30 хвилин", interval60 = "Кожні 60 хвилин", intervalContinuous = "На кожен новий спот",
        soundRepeat = "Повтор тривоги",
        soundRepeatHint = "Через скільки часу той самий позивний на тому самому діапазоні й виді"
                + " роботи може спрацювати знову. Будь-який інший позивний, діапазон чи вид роботи"
                + " спрацьовує одразу.",
        realtime = "Прямий потік",
        realtimeHint = "Звіти PSK Reporter надходять через MQTT тієї ж миті, коли приймач почув"
                + " позивний, а не за запитом раз на кілька хвилин. Якщо брокер недоступний,"
                + " запити повертаються самі.",
        realtimeOn = "потік",
        checkUpdates = "Перевірити оновлення", checkingUpdates = "Перевірка\u2026",
        upToDate = "У вас найновіша версія",
        newVersion = "Доступна нова версія: %s",
        mustUpdate = "Потрібне оновлення",
        mustUpdateWarning = "Ця версія більше не підтримується й не стежитиме за кластерами, доки"
                + " не буде оновлена. Завантажте поточну з dxreminder.example \u2014 налаштування збережуться.",
        shouldUpdate = "Ця версія застаріла. Оновіть із dxreminder.example \u2014 налаштування збережуться.",
        download = "Завантажити",
        sound = "Звук і сповіщення", notificationOnly = "Лише сповіщення",
        silent = "Тихо - лише список", testSound = "Перевірити звук",
        modes = "Види роботи", trayOnClose = "Після закриття вікна працювати далі в лотку",
        darkTheme = "Темна тема", tagline = "Стежить за DX кластерами й сповіщає, коли з'являється потрібний позивний.",
        donatePayPal = "Підтримати через PayPal", spotsRange = "10 - 50",
        startWatching = "Увімкнути стеження", stopWatching = "Вимкнути стеження",
        trayShow = "Відкрити", trayExit = "Вийти",
    )),
    /**
     * Czech uses the language code "cs", which differs from its country code. The country code
     * would never match Locale.language.
     */
    CS("cs", "Čeština", Strings(
        callsigns = "Značky", reminders = "Připomínky", spots = "Spoty", settings = "Nastavení",
        on = "Sledování zapnuto", off = "Sledování vypnuto",
        noCheckYet = "zatím nekontrolováno", matches = "shody", unreachable = "neodpovídá",
        donate = "Podpora", callsignField = "Značka", add = "Přidat", remove = "Smazat",
        addFirst = "Nejprve přidejte značku.", of = "z", noMatches = "Zatím žádné odpovídající spoty.",
        clearSpots = "Vymazat historii", checkEvery = "Interval kontroly", alarmPlays = "Typ alarmu",
        sources = "Sledované zdroje", window = "Okno", about = "O aplikaci",
        spotsPerQuery = "Spotů na dotaz", language = "Jazyk",
        interval1 = "Každou minutu", interval5 = "Každých 5 minut", interval10 = "Každých 10 minut",
        interval30 = "Každých 30 minut", interval60 = "Každých 60 minut", intervalContinuous = "Při každém novém spotu",
        soundRepeat = "Opakování alarmu",
        soundRepeatHint = "Za jak dlouho může stejná značka na stejném pásmu a ve stejném druhu"
                + " provozu zazvonit znovu. Každá jiná značka, pásmo i druh provozu zazvoní ihned.",
        realtime = "Živý přenos",
        realtimeHint = "Hlášení PSK Reporter přicházejí přes MQTT ve chvíli, kdy přijímač uslyší"
                + " značku, místo dotazování každých pár minut. Není-li broker dostupný, dotazy se"
                + " samy vrátí.",
        realtimeOn = "živě",
        checkUpdates = "Zkontrolovat aktualizace", checkingUpdates = "Kontroluje se\u2026",
        upToDate = "Máte nejnovější verzi",
        newVersion = "K dispozici je nová verze: %s",
        mustUpdate = "Vyžadována aktualizace",
        mustUpdateWarning = "Tato verze již není podporována a nebude sledovat clustery, dokud nebude"
                + " aktualizována. Stáhněte aktuální z dxreminder.example \u2014 nastavení zůstane.",
        shouldUpdate = "Tato verze je zastaralá. Aktualizujte z dxreminder.example \u2014 nastavení zůstane.",
        download = "Stáhnout",
        sound = "Zvuk a oznámení", notificationOnly = "Jen oznámení",
        silent = "Tiše - jen seznam", testSound = "Vyzkoušet zvuk",
        modes = "Druhy provozu", trayOnClose = "Po zavření okna běžet dál v oznamovací oblasti",
        darkTheme = "Tmavý motiv", tagline = "Sleduje DX clustery a upozorní, když se objeví hledaná značka.",
        donatePayPal = "Přispět přes PayPal", spotsRange = "10 - 50",
        startWatching = "Spustit sledování", stopWatching = "Zastavit sledování",
        trayShow = "Otevřít", trayExit = "Ukončit",
    )),
    /**
     * The label names the Brazilian variant, but the code is plain "pt". Since lookups ignore the
     * region, every Portuguese locale, e.g. pt_BR or pt_PT, gets these texts.
     */
    PT("pt", "Português (BR)", Strings(
        callsigns = "Indicativos", reminders = "Lembretes", spots = "Spots", settings = "Configurações",
        on = "Monitoramento ativo", off = "Monitoramento desligado",
        noCheckYet = "ainda sem verificação", matches = "correspondências", unreachable = "sem resposta",
        donate = "Apoie", callsignField = "Indicativo", add = "Adicionar", remove = "Excluir",
        addFirst = "Adicione um indicativo primeiro.", of = "de", noMatches = "Ainda não há spots correspondentes.",
        clearSpots = "Limpar histórico", checkEvery = "Intervalo de verificação", alarmPlays = "Tipo de alarme",
        sources = "Fontes monitoradas", window = "Janela", about = "Sobre",
        spotsPerQuery = "Spots por consulta", language = "Idioma",
        interval1 = "A cada 1 minuto", interval5 = "A cada 5 minutos", interval10 = "A cada 10 minutos",
        interval30 = "A cada 30 minutos", interval60 = "A cada 60 minutos", intervalContinuous = "A cada novo spot",
        soundRepeat = "Repetição do alarme",
        soundRepeatHint = "Em quanto tempo o mesmo indicativo, na mesma banda e no mesmo modo, pode"
                + " tocar de novo. Qualquer outro indicativo, banda ou modo toca na hora.",
        realtime = "Fluxo ao vivo",
        realtimeHint = "Os relatórios do PSK Reporter chegam por MQTT no instante em que um"
                + " receptor ouve o indicativo, em vez de serem pedidos a cada poucos minutos."
                + " Se o broker não responder, as consultas voltam sozinhas.",
        realtimeOn = "ao vivo",
        checkUpdates = "Procurar atualizações", checkingUpdates = "Verificando\u2026",
        upToDate = "Você tem a versão mais recente",
        newVersion = "Nova versão disponível: %s",
        mustUpdate = "Atualização necessária",
        mustUpdateWarning = "Esta versão já não é suportada e não vigiará os clusters até ser"
                + " atualizada. Descarregue a atual em dxreminder.example \u2014 as definições mantêm-se.",
        shouldUpdate = "Esta versão está desatualizada. Atualize em dxreminder.example \u2014 as definições mantêm-se.",
        download = "Baixar",
        sound = "Som e notificação", notificationOnly = "Somente notificação",
        silent = "Silencioso - somente lista", testSound = "Testar som",
        modes = "Modos", trayOnClose = "Ao fechar a janela, continuar na área de notificação",
        darkTheme = "Tema escuro", tagline = "Vigia os clusters DX e avisa quando um indicativo procurado aparece.",
        donatePayPal = "Doar pelo PayPal", spotsRange = "10 - 50",
        startWatching = "Iniciar monitoramento", stopWatching = "Parar monitoramento",
        trayShow = "Abrir", trayExit = "Sair",
    )),
    /**
     * Japanese continuation strings start without a space, because Japanese sentences are not
     * separated by spaces. The join would otherwise insert one. Here "of" is "/" rather than a
     * word, so wherever it sits between two numbers the result reads like "3 / 10" or "3/10",
     * depending on the surrounding spacing. The code is "ja", the language code, not the country
     * code.
     */
    JA("ja", "日本語", Strings(
        callsigns = "コールサイン", reminders = "リマインダー", spots = "スポット", settings = "設定",
        on = "監視中", off = "監視停止中", noCheckYet = "未確認", matches = "一致",
        unreachable = "応答なし",
        donate = "支援", callsignField = "コールサイン", add = "追加", remove = "削除",
        addFirst = "先にコールサインを追加してください。",
        of = "/", noMatches = "該当するスポットはまだありません。",
        clearSpots = "履歴を消去", checkEvery = "確認間隔", alarmPlays = "アラームの種類",
        sources = "監視するサービス", window = "ウィンドウ", about = "このアプリについて",
        spotsPerQuery = "1回あたりのスポット数", language = "言語",
        interval1 = "1分ごと", interval5 = "5分ごと", interval10 = "10分ごと",
        interval30 = "30分ごと", interval60 = "60分ごと", intervalContinuous = "新しいスポットごと",
        soundRepeat = "アラームの繰り返し",
        soundRepeatHint = "同じコールサインが同じバンド・モードで再び鳴るまでの間隔です。"
                + "ほかのコールサインやバンド、モードはすぐに鳴ります。",
        realtime = "ライブ配信",
        realtimeHint = "PSK Reporter の受信報告を、数分おきに問い合わせるのではなく、"
                + "受信機がコールサインを聞いたその瞬間に MQTT で受け取ります。"
                + "ブローカーにつながらないときは問い合わせに自動で戻ります。",
        realtimeOn = "ライブ",
        checkUpdates = "更新を確認", checkingUpdates = "確認中…",
        upToDate = "最新版をお使いです",
        newVersion = "新しいバージョンがあります：%s",
        mustUpdate = "更新が必要です",
        mustUpdateWarning = "このバージョンはサポートが終了しており、更新するまでクラスターを監視しません。"
                + "dxreminder.example から最新版をダウンロードしてください。設定は保持されます。",
        shouldUpdate = "このバージョンは古くなっています。dxreminder.example から更新してください。設定は保持されます。",
        download = "ダウンロード",
        sound = "音と通知", notificationOnly = "通知のみ",
        silent = "無音 - 一覧のみ", testSound = "音を確認",
        modes = "モード", trayOnClose = "ウィンドウを閉じてもタスクトレイで動作を続ける",
        darkTheme = "ダークテーマ",
        tagline = "DXクラスターを監視し、探しているコールサインが現れたら知らせます。",
        donatePayPal = "PayPal で寄付", spotsRange = "10 - 50",
        startWatching = "監視を開始", stopWatching = "監視を停止",
        trayShow = "開く", trayExit = "終了",
    )),
    /**
     * Latvian uses the language code "lv". The continuation strings keep their leading spaces like
     * the other European entries.
     */
    LV("lv", "Latviešu", Strings(
        callsigns = "Izsaukumsignāli", reminders = "Atgādinājumi", spots = "Spoti", settings = "Iestatījumi",
        on = "Novērošana ieslēgta", off = "Novērošana izslēgta",
        noCheckYet = "vēl nav pārbaudīts", matches = "sakritības", unreachable = "neatbild",
        donate = "Atbalsts", callsignField = "Izsaukumsignāls", add = "Pievienot", remove = "Dzēst",
        addFirst = "Vispirms pievienojiet izsaukumsignālu.", of = "no",
        noMatches = "Atbilstošu spotu pagaidām nav.", clearSpots = "Notīrīt vēsturi",
        checkEvery = "Pārbaudes intervāls", alarmPlays = "Trauksmes veids",
        sources = "Novērotie avoti", window = "Logs", about = "Par lietotni",
        spotsPerQuery = "Spoti vienā pieprasījumā", language = "Valoda",
        interval1 = "Reizi minūtē", interval5 = "Ik pēc 5 minūtēm", interval10 = "Ik pēc 10 minūtēm",
        interval30 = "Ik pēc 30 minūtēm", interval60 = "Ik pēc 60 minūtēm",
        intervalContinuous = "Par katru jaunu spotu",
        soundRepeat = "Trauksmes atkārtošana",
        soundRepeatHint = "Pēc cik ilga laika tas pats izsaukumsignāls tajā pašā joslā un"
                + " modulācijā drīkst atskanēt no jauna. Jebkurš cits izsaukumsignāls, josla vai"
                + " modulācija atskan uzreiz.",
        realtime = "Tiešā plūsma",
        realtimeHint = "PSK Reporter ziņojumi pienāk pa MQTT tajā pašā mirklī, kad uztvērējs"
                + " dzird izsaukuma signālu, nevis tos pieprasa ik pēc dažām minūtēm. Ja brokeris"
                + " nav sasniedzams, vaicājumi atgriežas paši.",
        realtimeOn = "tiešraidē",
        checkUpdates = "Meklēt atjauninājumus", checkingUpdates = "Pārbauda\u2026",
        upToDate = "Jums ir jaunākā versija",
        newVersion = "Pieejama jauna versija: %s",
        mustUpdate = "Nepieciešams atjauninājums",
        mustUpdateWarning = "Šī versija vairs netiek atbalstīta un nesekos klasteriem, kamēr netiks"
                + " atjaunināta. Lejupielādējiet pašreizējo no dxreminder.example \u2014 iestatījumi saglabāsies.",
        shouldUpdate = "Šī versija ir novecojusi. Atjauniniet no dxreminder.example \u2014 iestatījumi saglabāsies.",
        download = "Lejupielādēt",
        sound = "Skaņa un paziņojums", notificationOnly = "Tikai paziņojums",
        silent = "Klusi - tikai sarakstā", testSound = "Pārbaudīt skaņu",
        modes = "Modulācijas", trayOnClose = "Aizverot logu, turpināt darbu sistēmas teknē",
        darkTheme = "Tumšā tēma",
        tagline = "Vēro DX klasterus un brīdina, kad parādās meklētais izsaukumsignāls.",
        donatePayPal = "Ziedot ar PayPal", spotsRange = "10 - 50",
        startWatching = "Sākt novērošanu", stopWatching = "Apturēt novērošanu",
        trayShow = "Atvērt", trayExit = "Iziet",
    )),
    /**
     * Estonian uses "et". Like the Japanese and Hungarian entries, "of" is "/" rather than a word.
     */
    ET("et", "Eesti", Strings(
        callsigns = "Kutsungid", reminders = "Meeldetuletused", spots = "Spotid", settings = "Seaded",
        on = "Jälgimine sees", off = "Jälgimine väljas",
        noCheckYet = "veel kontrollimata", matches = "vasted", unreachable = "ei vasta",
        donate = "Toeta", callsignField = "Kutsung", add = "Lisa", remove = "Kustuta",
        addFirst = "Lisage esmalt kutsung.", of = "/", noMatches = "Sobivaid spotte veel pole.",
        clearSpots = "Tühjenda ajalugu", checkEvery = "Kontrolli sagedus", alarmPlays = "Häire tüüp",
        sources = "Jälgitavad allikad", window = "Aken", about = "Rakendusest",
        spotsPerQuery = "Spotte päringu kohta", language = "Keel",
        interval1 = "Iga minut", interval5 = "Iga 5 minuti järel", interval10 = "Iga 10 minuti järel",
        interval30 = "Iga 30 minuti järel", interval60 = "Iga 60 minuti järel", intervalContinuous = "Iga uue spoti puhul",
        soundRepeat = "Häire kordamine",
        soundRepeatHint = "Kui pea tohib sama kutsung samal sagedusalal ja moodis uuesti heliseda."
                + " Iga teine kutsung, ala või mood heliseb kohe.",
        realtime = "Otsevoog",
        realtimeHint = "PSK Reporteri raportid saabuvad MQTT kaudu samal hetkel, kui vastuvõtja"
                + " kutsungi kuuleb, mitte iga paari minuti tagant küsides. Kui maakler pole"
                + " kättesaadav, tulevad päringud ise tagasi.",
        realtimeOn = "otse",
        checkUpdates = "Otsi uuendusi", checkingUpdates = "Kontrollin\u2026",
        upToDate = "Teil on uusim versioon",
        newVersion = "Saadaval on uus versioon: %s",
        mustUpdate = "Vajalik on uuendus",
        mustUpdateWarning = "Seda versiooni enam ei toetata ja see ei jälgi klastreid enne"
                + " uuendamist. Laadi praegune alla lehelt dxreminder.example \u2014 seaded säilivad.",
        shouldUpdate = "See versioon on aegunud. Palun uuenda lehelt dxreminder.example \u2014 seaded säilivad.",
        download = "Laadi alla",
        sound = "Heli ja teavitus", notificationOnly = "Ainult teavitus",
        silent = "Vaikselt - ainult loendis", testSound = "Proovi heli",
        modes = "Moodid", trayOnClose = "Akna sulgemisel jätka tööd salves",
        darkTheme = "Tume teema",
        tagline = "Jälgib DX-klastreid ja hoiatab, kui otsitav kutsung ilmub.",
        donatePayPal = "Anneta PayPaliga", spotsRange = "10 - 50",
        startWatching = "Alusta jälgimist", stopWatching = "Peata jälgimine",
        trayShow = "Ava", trayExit = "Välju",
    )),
    /**
     * Hungarian uses "hu" and also sets "of" to "/". The trailing comma after this entry is
     * allowed, and it lets a new language be appended without touching this line.
     */
    HU("hu", "Magyar", Strings(
        callsigns = "Hívójelek", reminders = "Emlékeztetők", spots = "Spotok", settings = "Beállítások",
        on = "Figyelés bekapcsolva", off = "Figyelés kikapcsolva",
        noCheckYet = "még nem volt ellenőrzés", matches = "találat", unreachable = "nem válaszol",
        donate = "Támogatás", callsignField = "Hívójel", add = "Hozzáadás", remove = "Törlés",
        addFirst = "Előbb adjon hozzá egy hívójelet.", of = "/",
        noMatches = "Még nincs megfelelő spot.", clearSpots = "Előzmények törlése",
        checkEvery = "Ellenőrzés gyakorisága", alarmPlays = "Riasztás típusa",
        sources = "Figyelt források", window = "Ablak", about = "Névjegy",
        spotsPerQuery = "Spotok lekérdezésenként", language = "Nyelv",
        interval1 = "Percenként", interval5 = "5 percenként", interval10 = "10 percenként",
        interval30 = "30 percenként", interval60 = "60 percenként", intervalContinuous = "Minden új spotnál",
        soundRepeat = "Riasztás ismétlése",
        soundRepeatHint = "Mennyi idő múlva szólalhat meg újra ugyanaz a hívójel ugyanazon a sávon"
                + " és üzemmódban. Bármely más hívójel, sáv vagy üzemmód azonnal megszólal.",
        realtime = "Élő adatfolyam",
        realtimeHint = "A PSK Reporter jelentései MQTT-n érkeznek abban a pillanatban, amikor egy"
                + " vevő meghallja a hívójelet, ahelyett hogy percenként lekérdeznénk. Ha a"
                + " bróker nem érhető el, a lekérdezések maguktól visszatérnek.",
        realtimeOn = "élő",
        checkUpdates = "Frissítés keresése", checkingUpdates = "Ellenőrzés\u2026",
        upToDate = "A legújabb verziót használja",
        newVersion = "Új verzió érhető el: %s",
        mustUpdate = "Frissítés szükséges",
        mustUpdateWarning = "Ez a verzió már nem támogatott, és frissítésig nem figyeli a"
                + " clustereket. Töltse le az aktuálisat a dxreminder.example oldalról \u2014 a beállítások"
                + " megmaradnak.",
        shouldUpdate = "Ez a verzió elavult. Frissítsen a dxreminder.example oldalról \u2014 a beállítások"
                + " megmaradnak.",
        download = "Letöltés",
        sound = "Hang és értesítés", notificationOnly = "Csak értesítés",
        silent = "Némán - csak a listában", testSound = "Hang kipróbálása",
        modes = "Üzemmódok", trayOnClose = "Az ablak bezárása után fusson tovább a tálcán",
        darkTheme = "Sötét téma",
        tagline = "Figyeli a DX clustereket, és riaszt, ha megjelenik a keresett hívójel.",
        donatePayPal = "Támogatás PayPallal", spotsRange = "10 - 50",
        startWatching = "Figyelés indítása", stopWatching = "Figyelés leállítása",
        trayShow = "Megnyitás", trayExit = "Kilépés",
    )),
    /**
     * This semicolon ends the entry list. It is required because the enum declares a companion
     * object after its entries, and a new language must go above it.
     */
    ;

    /**
     * Both lookups scan entries in declaration order and stop at the first match. They never
     * throw, unlike valueOf, so a stored code that no longer exists degrades to English instead of
     * failing at startup.
     */
    companion object {
        /**
         * This is the single fallback for both lookups. Changing it changes what users get for a
         * missing, unknown or mistyped code.
         */
        val DEFAULT = EN

        /**
         * A null code never equals any entry's code, so it returns DEFAULT, as does any code not
         * listed. The comparison is exact and case-sensitive: "LT" or "lt-LT" would not match LT
         * and would fall back to English. Callers should store and pass the code string exactly as
         * declared here.
         */
        fun fromCode(code: String?): Lang = entries.firstOrNull { it.code == code } ?: DEFAULT

        /** The language the system uses, or English when it has no entry here. */
        fun fromSystem(): Lang {
            // Locale.language is the lowercase ISO 639 language part only, with region and variant
            // dropped. For example, a de_AT system yields "de" and selects DE, and pt_PT yields
            // "pt" and selects PT. A language with no entry here, such as "fi", falls back to
            // English.
            val system = Locale.getDefault().language
            // This uses the same exact, case-sensitive comparison as fromCode, but the input here
            // cannot be null. The lowercase form that Locale reports lines up with the lowercase
            // codes declared above. For example, a ja_JP system yields "ja" and selects JA, and a
            // cs_CZ system yields "cs" and selects CS. A locale with no language set reports an
            // empty string, which matches no entry and so gives English. Nothing is cached, so a
            // later call after the default Locale changes can return a different entry.
            return entries.firstOrNull { it.code == system } ?: DEFAULT
        }
    }
}
